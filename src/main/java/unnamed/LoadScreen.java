package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Layout 27; nothing enters it, and back leads to the new-game dialog.
 */
public final class LoadScreen extends GameScreen {

    public LoadScreen(GameCanvas2 gameCanvas) {
    }

    public void paint(Graphics graphics) {
    }

    /**
     * Layout 27. FlowTest expects back from here to reach layout 23.
     */
    public int getType() {
        return 27;
    }

    public boolean isScrollable() {
        return true;
    }
}
