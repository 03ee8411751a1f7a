/*
 * Plays the game with key codes alone: digits choose main-menu items, arrows and fire move and
 * press the focus on the board and the toolbar, and a lone StateNode is checked at its grid edges.
 * Each press waits for any transition to settle before the next step is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class KeypadTest {
    /**
     * Negative codes passed straight to keyPressed for the arrows, fire and both soft keys; digit
     * keys are sent as their character codes.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static void press(int key) throws InterruptedException {
        Emulator.screen.keyPressed(key);
        Thread.sleep(120);
        Emulator.settle();
    }

    @Test
    public void theMenuDigitsChooseItsItems() throws Exception {
        GameCanvas2 game = Emulator.menu();
        press('3');
        assertEquals(24, game.currentLayout);
        // A digit press puts GameScreen in keypad mode, and the right soft key then leads back to
        // the main menu before each next digit.
        assertTrue(GameScreen.isKeypadMode());
        press(RIGHT_SOFT);
        assertEquals(13, game.currentLayout);
        press('7');
        assertEquals(10, game.currentLayout);
        press(RIGHT_SOFT);
        press('1');
        assertEquals(23, game.currentLayout);
        press(RIGHT_SOFT);
        press('2');
        assertEquals(1, game.currentLayout);
    }

    @Test
    public void keysAloneOpenGroupsAndCombineTwoElements() throws Exception {
        GameCanvas2 game = Emulator.menu();
        // On the board the first fire opens a group in the left half (layout 3); three downs and
        // fire then open Powers in the right half, giving layout 4.
        press('2');
        press(FIRE);
        assertEquals(3, game.currentLayout);
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertEquals(4, game.currentLayout);
        assertEquals("Powers", game.optionsLayout.category);
        // Fire on two cells in turn combines them and shows the result on layout 6, where Human is
        // now unlocked; one more fire returns to layout 1.
        press(DOWN);
        press(FIRE);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertEquals(6, game.currentLayout);
        assertTrue(game.getState("Human").unlocked);
        press(FIRE);
        assertEquals(1, game.currentLayout);
    }

    @Test
    public void theToolbarTakesFocusBelowTheBoard() throws Exception {
        GameCanvas2 game = Emulator.menu();
        press('2');
        // Four downs take focus off the board's grid onto the toolbar, where three rights and fire
        // reach the slot that opens layout 9 and up gives the board back the focus.
        for (int i = 0; i < 4; i++) {
            press(DOWN);
        }
        assertEquals(1, GameScreen.toolbarFocus);
        press(RIGHT);
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        assertEquals(9, game.currentLayout);
        press(RIGHT_SOFT);
        assertEquals(1, game.currentLayout);
        press(UP);
        assertEquals(0, GameScreen.toolbarFocus);
    }

    @Test
    public void focusStopsOrFallsBackAtTheGridEdges() {
        Vector items = new Vector();
        for (int i = 0; i < 7; i++) {
            items.addElement(new SpriteState());
        }
        // Seven items in a grid of three by three with focus at 5: right reaches 6, down from
        // there falls back to 4, left from 1 is refused, and with wrap set right is refused while
        // left lands on 4.
        StateNode node = new StateNode(items, 3, 3, 5);
        assertTrue(node.handleKey(RIGHT, null));
        assertEquals(6, node.index);
        assertTrue(node.handleKey(DOWN, null));
        assertEquals(4, node.index);
        node.index = 1;
        assertFalse(node.handleKey(LEFT, null));
        node.wrap = true;
        assertFalse(node.handleKey(RIGHT, null));
        assertTrue(node.handleKey(LEFT, null));
        assertEquals(4, node.index);
    }
}
