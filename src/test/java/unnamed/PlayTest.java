/*
 * Plays the game through Emulator on a board opened with two groups, dragging or tapping elements
 * found by name and half. Each test then checks the layout number, the unlocked count, the
 * journal, the failed count or the tutorial state that results. Most tests get their game from
 * Emulator.board and change it through taps and drags, with a few direct field writes to set up a
 * case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest {
    @Test
    public void draggingLifeOntoFlatlandsDiscoversHumanAnimalAndForest() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        assertEquals(4, game.currentLayout);
        // The last argument of find picks the half, 0 or 1, so this drag takes Life from one half
        // onto Flatlands in the other.
        Emulator.drag(Emulator.find("Life", false, 1), Emulator.find("Flatlands", false, 0));
        assertEquals(6, game.currentLayout);
        // One drag unlocks three results at once, which takes the count from 6 to 9 but adds a
        // single journal entry.
        assertTrue(game.getState("Human").unlocked && game.getState("Animal").unlocked && game.getState("Forest").unlocked);
        assertEquals(9, game.unlockedStates);
        assertEquals(1, game.journal.items.size());
        assertEquals(9, Numbers.combineInts(66, 0));
        // A tap in the middle of the screen closes layout 6 and leads back to layout 1.
        Emulator.tap(120, 200);
        assertEquals(1, game.currentLayout);
    }

    @Test
    public void anUnknownPairShakesAndChangesNothing() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Nature");
        Emulator.tapOn(Emulator.find("Air", false, 0));
        Emulator.tapOn(Emulator.find("Air", false, 1));
        assertEquals(4, game.currentLayout);
        // A pair with no recipe leaves the layout at 4 and the count at 6; only failedCount grows,
        // from 0 to 1.
        assertEquals(6, game.unlockedStates);
        assertEquals(1, game.boardState.failedCount);
    }

    @Test
    public void theSameGroupInBothHalvesCombinesAnElementWithItself() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Nature");
        game.getState("Bird").unlocked = true;
        // Bird is unlocked by a direct write, so the layout is rebuilt and settled before Bird can
        // be found in both halves.
        game.changeLayout(4, false);
        Emulator.settle();
        Emulator.drag(Emulator.find("Bird", false, 0), Emulator.find("Bird", false, 1));
        assertTrue(game.getState("Egg").unlocked);
    }

    @Test
    public void hardModeRefusesARecipeWhoseResultIsLocked() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        game.hardMode = true;
        game.getState("Human").locked = true;
        Emulator.drag(Emulator.find("Flatlands", false, 0), Emulator.find("Life", false, 1));
        // Both flags are cleared before the assertions, so a failing assertion cannot leave them
        // set on the game.
        game.hardMode = false;
        game.getState("Human").locked = false;
        assertFalse(game.getState("Human").unlocked);
        assertEquals(1, game.boardState.failedCount);
    }

    @Test
    public void aNewGameClearsDiscoveriesOnlyWhenConfirmed() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        Emulator.drag(Emulator.find("Life", false, 1), Emulator.find("Flatlands", false, 0));
        Emulator.tap(120, 200);
        // x 192 on the toolbar row is the back button, which leads to layout 13.
        Emulator.tap(192, 371);
        assertEquals(13, game.currentLayout);
        Emulator.tap(45, 302);
        assertEquals(23, game.currentLayout);
        assertTrue(game.mapLayout.hole.posX >= 0 && game.mapLayout.hole.posX + game.mapLayout.hole.width <= game.screenWidth);
        Emulator.drag((SpriteState) game.mapLayout.clickables.elementAt(2), game.mapLayout.hole);
        // Dragging onto the hole asks for confirmation; the tap at x 173 keeps the count at 9.
        Emulator.tap(173, 202);
        assertEquals(9, game.unlockedStates);
        Emulator.drag((SpriteState) game.mapLayout.clickables.elementAt(2), game.mapLayout.hole);
        // The tap at x 68 confirms: play returns to layout 1 with only the 6 starting elements
        // unlocked.
        Emulator.tap(68, 202);
        assertEquals(1, game.currentLayout);
        assertEquals(6, game.unlockedStates);
        assertFalse(game.getState("Human").unlocked);
    }

    @Test
    public void findingTheLastElementLeadsToTheVictoryPage() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        java.util.Enumeration e = game.stateMap.elements();
        while (e.hasMoreElements()) {
            Area area = (Area) e.nextElement();
            // Using |= keeps areas that were already unlocked, so only Human, Animal and Forest
            // are left for the drag to find.
            area.unlocked |= !area.name.equals("Human") && !area.name.equals("Animal") && !area.name.equals("Forest");
        }
        Emulator.drag(Emulator.find("Life", false, 1), Emulator.find("Flatlands", false, 0));
        Emulator.tap(120, 200);
        // Finding the last three leads to layout 22, and a tap there leads on to layout 13.
        assertEquals(22, game.currentLayout);
        Emulator.tap(120, 200);
        assertEquals(13, game.currentLayout);
    }

    @Test
    public void theTutorialArrowsFollowTheBoard() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        assertEquals(3, game.hintController.state);
        // a group name built at run time names the same group
        synchronized (Emulator.screen) {
            // new String gives an object equal to "Nature" but not the same one, so the state
            // stays 3 only if the title is compared with equals.
            game.optionsLayout.title = new String("Nature");
            game.hintController.computeState();
            assertEquals(3, game.hintController.state);
        }
        Emulator.tapOn(Emulator.find("Flatlands", false, 0));
        assertEquals(4, game.hintController.state);
        Emulator.tapOn(Emulator.find("Life", false, 1));
        assertEquals(6, game.currentLayout);
        Emulator.tap(120, 200);
        assertEquals(5, game.hintController.state);
        Emulator.tapOn(Emulator.find("Nature", true, 0));
        assertEquals(6, game.hintController.state);
    }

    @Test
    public void aHighlightedElementWithoutItsIconIsSkipped() throws Exception {
        Emulator.start();
        CellState cell = new CellState(new Area("Air", "Nature", "elements/air.png", 0, 0, 0, 1));
        cell.locked = true;
        // The test passes only if drawing a locked cell returns without throwing.
        MapRenderer.drawElement(Image.createImage(48, 48).getGraphics(), cell);
    }
}
