package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Layout 6: the cells made by the last discovery, at the places the result row gave them. A tap
 * goes on.
 */
public final class BagPanel extends GameScreen {
    public Vector items = new Vector();
    private GameCanvas2 game;

    public BagPanel(GameCanvas2 game) {
        this.game = game;
    }

    public void paint(Graphics g) {
        for (int i = 0; i < items.size(); i++) {
            MapRenderer.drawElement(g, (CellState) items.elementAt(i));
        }
    }

    /**
     * Hands out the panel's own cells rather than copies, so whatever receives them shares their
     * positions.
     */
    public void onSave(Vector v) {
        for (int i = 0; i < items.size(); i++) {
            v.addElement(items.elementAt(i));
        }
    }

    public int getType() {
        return 6;
    }

    public boolean onTap(int x, int y) {
        game.advanceLayout(true);
        return true;
    }

    public boolean onKeyAction(int k) {
        // Fire counts as a tap anywhere, since onTap ignores where it lands.
        return isFireKey(k) && onTap(0, 0);
    }
}
