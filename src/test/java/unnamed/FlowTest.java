/*
 * Drives back navigation and the hint cooldown directly on the canvas, and checks through a
 * started board that the hint slot does nothing once every area is unlocked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Enumeration;

import org.junit.Test;

public class FlowTest {
    @Test
    public void backFollowsTheLayoutMap() throws Exception {
        GameCanvas2 game = Emulator.start();
        game.mixLayout.setMessage("Human");
        // Each pair is a layout entered and the layout that boardState.advance must then show, so
        // 19 leads back to 24 and 6 back to 13.
        int[][] map = {{19, 24}, {8, 9}, {12, 10}, {26, 23}, {27, 23}, {25, 1}, {7, 1}, {9, 1}, {3, 1}, {6, 13}, {24, 13}, {10, 13}};
        for (int i = 0; i < map.length; i++) {
            // Holding the screen's monitor, as Emulator.menu does, keeps the layout change, the
            // back step and the check from interleaving with other code that locks the screen.
            synchronized (Emulator.screen) {
                game.changeLayout(map[i][0], false);
                game.boardState.advance();
                assertEquals("back from " + map[i][0], map[i][1], game.currentLayout);
            }
        }
    }

    @Test
    public void theHintCooldownShortensWithFewDiscoveriesAndEndsWhenAllAreFound() throws Exception {
        GameCanvas2 game = Emulator.start();
        // Each row is an unlocked count and the timeLeft that refreshTimeLimit must set, such as
        // 10 giving 400 and 50 giving 1200; all available found gives 0.
        int[][] tiers = {{10, 400}, {20, 600}, {50, 1200}, {game.countAvailableStates(), 0}};
        for (int i = 0; i < tiers.length; i++) {
            synchronized (Emulator.screen) {
                game.unlockedStates = tiers[i][0];
                game.boardState.refreshTimeLimit();
                assertEquals(tiers[i][1], game.boardState.timeLeft);
            }
        }
    }

    @Test
    public void noHintIsPickedOnceEverythingIsFound() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        synchronized (Emulator.screen) {
            for (Enumeration e = game.stateMap.elements(); e.hasMoreElements();) {
                ((Area) e.nextElement()).unlocked = true;
            }
            game.updateCounts();
            // With every area unlocked and no cooldown left, a tap on the first toolbar slot must
            // leave the board with both groups open, layout 4.
            game.boardState.timeLeft = 0;
        }
        Emulator.tap(ToolbarTest.slot(0), ToolbarTest.TOOLBAR);
        assertEquals(4, game.currentLayout);
    }
}
