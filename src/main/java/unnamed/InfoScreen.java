/*
 * Text page that loads string 161 on entry and draws it word-wrapped in black, titled with string
 * 160; paint draws nothing until onEnter has filled the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class InfoScreen extends GameScreen {

    private GameCanvas2 game;
    private String text;

    public InfoScreen(GameCanvas2 gameCanvas) {
        this.game = gameCanvas;
    }

    public final void paint(Graphics graphics) {
        game.textRenderer.setColorAlpha(0, 0, 0, 255);

        int[] nextPtr = {0};
        int[] outLen = {0};

        if (text != null) {
            // The text box leaves 10 pixels at each side and starts at y 85, so a 240-wide screen
            // gives a box 220 wide and 240 tall.
            Rect clipRect = new Rect(10, 85, game.screenWidth - 20, 240);
            TextFlow.drawWrappedText(graphics, game.textRenderer, clipRect, text,
                    13, 0, nextPtr, text.length(), outLen, null);
        }
    }

    public final void onEnter(int previousScreen) {
        text = GameCanvas2.getText(161);
    }

    public final String getTitle() {
        return GameCanvas2.getText(160);
    }

    public int getType() {
        return 8;
    }

    public final boolean isScrollable() {
        return true;
    }

    public boolean isVisible() {
        return true;
    }
}
