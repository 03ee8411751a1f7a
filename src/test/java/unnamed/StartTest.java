package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
