package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Help page 1 opened from the game (layout 9): a scrollable block of text in InfoScreen's form,
 * with the forward button that leads to page 2.
 */
public class TradeLayout extends GameScreen {

    protected GameCanvas2 game;
    protected int titleId = 159, textId = 157;
    private String text;

    public TradeLayout(GameCanvas2 gameCanvas) {
        this.game = gameCanvas;
    }

    public void paint(Graphics graphics) {
        // Text is drawn in opaque black.
        game.textRenderer.setColorAlpha(0, 0, 0, 255);

        if (text != null) {
            Rect clipRect = new Rect(10, 85, game.screenWidth - 20, 240);
            TextFlow.drawWrappedText(graphics, game.textRenderer, clipRect, text,
                    13, 0, new int[1], text.length(), new int[1], null);
        }
        // Decided by type, so a subclass such as PauseScreen (19) can drop the button.
        if (getType() != 19) {
            game.boardState.forwardButton.paint(graphics);
        }
    }

    public void onEnter(int previousScreen) {
        // Fetched on every enter, so a language reload shows the next time the page opens.
        text = GameCanvas2.getText(textId);
    }

    public String getTitle() {
        return GameCanvas2.getText(titleId);
    }

    public int getType() {
        return 9;
    }

    public boolean isScrollable() {
        return true;
    }
}
