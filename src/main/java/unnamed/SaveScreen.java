package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Layout 26; nothing enters it, and back leads to the new-game dialog.
 */
public final class SaveScreen extends GameScreen {

    public SaveScreen(GameCanvas2 gameCanvas) {
    }

    public void paint(Graphics graphics) {
    }

    /**
     * Layout 26. FlowTest expects back from here to reach layout 23.
     */
    public int getType() {
        return 26;
    }

    public boolean isScrollable() {
        return true;
    }
}
