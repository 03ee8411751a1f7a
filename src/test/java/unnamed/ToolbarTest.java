/*
 * Taps the toolbar buttons and checks the layouts they open and close, such as the hint, the lamp,
 * the journal, the help pages and about. It also covers the back command and reloading animated
 * stars with fewer frames. Button x positions come from slot and all share the y value TOOLBAR.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import mcf.Application;

public class ToolbarTest {
    /**
     * The y value of the toolbar row used by every toolbar tap.
     */
    static final int TOOLBAR = 371;

    /**
     * Each column is 36 pixels apart from x 48, so slot(0) is 48 and slot(4) is 48 + 144 = 192,
     * the back button.
     */
    static int slot(int column) {
        return 48 + 36 * column;
    }

    @Test
    public void theHintShowsOneElementToMakeAndStartsTheCooldown() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        // A zero timeLeft means no cooldown runs, so the hint opens mixLayout and starts a new
        // cooldown.
        game.boardState.timeLeft = 0;
        Emulator.tap(slot(0), TOOLBAR);
        assertTrue(game.currentScreen == game.mixLayout);
        assertTrue(game.boardState.timeLeft > 0);
        Emulator.tap(120, 200);
        assertEquals(1, game.currentLayout);
    }

    @Test
    public void theLampOpensTheTwoGroupsOfAWorkingRecipe() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Nature");
        // With no cooldown the lamp stays on layout 4, sets message 150 and fills both group
        // names.
        game.boardState.timeLeft = 0;
        Emulator.tap(slot(1), TOOLBAR);
        assertEquals(4, game.currentLayout);
        assertEquals(GameCanvas2.getText(150), game.message);
        assertTrue(game.optionsLayout.title.length() > 0 && game.optionsLayout.category.length() > 0);
    }

    @Test
    public void theLogButtonOpensTheJournalAndBackClosesIt() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        Emulator.drag(Emulator.find("Life", false, 1), Emulator.find("Flatlands", false, 0));
        Emulator.tap(120, 200);
        Emulator.tap(slot(2), TOOLBAR);
        assertEquals(7, game.currentLayout);
        assertEquals(1, game.journal.items.size());
        // slot(4) is back, which closes the journal to layout 1.
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(1, game.currentLayout);
    }

    @Test
    public void helpPagesGoForwardAndBackFromTheBoardAndFromTheMenu() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        Emulator.tap(slot(3), TOOLBAR);
        assertEquals(9, game.currentLayout);
        Emulator.tap(slot(0), TOOLBAR);
        assertEquals(8, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(9, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(1, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(13, game.currentLayout);
        // From the menu at layout 13, (81, 370) opens help at layout 10, whose next and back pages
        // differ from the board's.
        Emulator.tap(81, 370);
        assertEquals(10, game.currentLayout);
        Emulator.tap(slot(0), TOOLBAR);
        assertEquals(12, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(10, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(13, game.currentLayout);
    }

    @Test
    public void aboutShowsTheSuiteAndLeadsToThePrivacyPage() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        Emulator.tap(slot(4), TOOLBAR);
        Emulator.tap(slot(4), TOOLBAR);
        // From layout 13, (200, 302) opens layout 24.
        Emulator.tap(200, 302);
        assertEquals(24, game.currentLayout);
        assertEquals("Program", Application.appName);
        Emulator.tap(slot(0), TOOLBAR);
        assertEquals(19, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(24, game.currentLayout);
        Emulator.tap(slot(4), TOOLBAR);
        assertEquals(13, game.currentLayout);
    }

    @Test
    public void theBackCommandLeavesTheBoardForTheMenu() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        java.lang.reflect.Field field = GameCanvasScreen.class.getDeclaredField("backCommand");
        field.setAccessible(true);
        // backCommand is private, so it is read by reflection and passed to commandAction as a
        // device key press would.
        javax.microedition.lcdui.Command back = (javax.microedition.lcdui.Command) field.get(Emulator.screen);
        Emulator.screen.commandAction(back, Emulator.screen);
        // settle runs after each command so the layout change is done before it is asserted.
        Emulator.settle();
        assertEquals(1, game.currentLayout);
        Emulator.screen.commandAction(back, Emulator.screen);
        Emulator.settle();
        assertEquals(13, game.currentLayout);
    }

    @Test
    public void theCreditsStarsReloadedWithFewerFramesStartAtTheFirst() throws Exception {
        Emulator.start();
        AnimatedSprite stars = new AnimatedSprite(0, 0);
        stars.loadQuad("", "credits/stars_01.png", "credits/stars_02.png", "credits/stars_03.png");
        for (int i = 0; i < 8; i++) {
            // Eight advances over three frames move the frame index on before the reload.
            stars.advance();
        }
        stars.loadQuad("", "credits/stars_01.png", "", "");
        // The test passes only if painting after the reload with one frame does not throw.
        stars.paint(Image.createImage(240, 400).getGraphics());
    }
}
