/*
 * Base screen that keeps the game canvas and a start time for subclasses, paints nothing and
 * reports itself disabled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BasePanel extends GameScreen {
    protected GameCanvas2 game;
    long startTime;

    BasePanel(GameCanvas2 game) {
        this.game = game;
    }

    public boolean isEnabled() {
        return false;
    }

    public void paint(Graphics g) {
    }

    public boolean onKeyAction(int key) {
        boolean handled = false;
        if (isFireKey(key)) {
            handled = true;
            // Fire becomes a tap 65 pixels above the bottom edge.
            this.onTap(0, this.game.screenHeight - 65);
        }

        return handled;
    }
}
