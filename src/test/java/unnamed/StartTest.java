/*
 * Starts the game and checks that loading reaches the menu at layout 13 and the board after a tap.
 * Also checks that a landscape size makes the screen draw through a back buffer, reading and
 * resetting its private fields by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    @Test
    public void loadsToTheMainMenuAndContinuesToTheBoard() throws Exception {
        GameCanvas2 game = Emulator.start();
        assertEquals(13, game.currentLayout);
        assertTrue(game.initialized);
        Emulator.tap(120, 285);
        assertEquals(1, game.currentLayout);
    }

    @Test
    public void aLandscapeScreenDrawsTheWholeLayoutThroughItsBuffer() throws Exception {
        Emulator.start();
        Field landscape = GameCanvasScreen.class.getDeclaredField("isLandscape");
        Field buffer = GameCanvasScreen.class.getDeclaredField("backBuffer");
        landscape.setAccessible(true);
        buffer.setAccessible(true);
        // Width 400 and height 240 is landscape; the buffer must then be 400 high, the full height
        // of the portrait layout.
        Emulator.screen.sizeChangedMainApp(400, 240);
        try {
            // The sleep gives the paint thread time to make the buffer.
            Thread.sleep(200);
            assertEquals(400, ((Image) buffer.get(null)).getHeight());
        } finally {
            // isLandscape is reset on the shared screen so that later tests draw in portrait.
            landscape.setBoolean(Emulator.screen, false);
        }
    }
}
