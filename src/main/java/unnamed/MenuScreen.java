/*
 * Draws the main menu background stretched to the owner's screen size, plus five buttons at fixed
 * positions when keypad mode is on. update fades every Unit in effects toward zero alpha by 0.05
 * per call. owner is a public field that the constructor leaves null, so it must be assigned
 * before load or draw is called.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen {
    public GameCanvas2 owner;
    public boolean loaded = false;
    private Vector pending = new Vector();
    public Sprite background;
    public Sprite buttonPlay;
    public Sprite buttonOptions;
    public Sprite buttonExit;
    public Sprite buttonHelp;
    public Sprite buttonSound;
    public Vector effects = new Vector();

    public MenuScreen() {
        new Rect(-32.0f, 116.666664f, 100.0f, 100.0f);
    }

    /**
     * The background is read from a path built from the current StringTable language, of the form
     * langs/320_<language>/interface/bkg_menu.png.
     */
    public final void load() {
        this.owner.getHelper();
        this.background = SpriteFactory.createSprite(new StringBuffer("langs/320_").append(StringTable.language).append("/interface/bkg_menu.png").toString());
    }

    public final void draw(Graphics g) {
        // Any exception thrown while drawing, including one from an unassigned button, is printed
        // and the rest of the frame is skipped.
        try {
            if (this.background != null) {
                this.background.drawScaled(g, 0.0f, 0.0f, this.owner.screenWidth, this.owner.screenHeight);
            }
            // Buttons are drawn only in keypad mode, and they must be assigned by then.
            if (!GameScreen.isKeypadMode()) {
                return;
            }
            this.buttonPlay.draw(g, 18.0f, 265.0f);
            this.buttonOptions.draw(g, 50.0f, 335.0f);
            this.buttonExit.draw(g, 90.0f, 247.0f);
            this.buttonHelp.draw(g, 172.0f, 265.0f);
            this.buttonSound.draw(g, 135.0f, 335.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Unit starting at alpha 1.0 reaches 0 after about 20 calls; the clamp stops the float step
     * from going below zero.
     */
    public final void update() {
        int i = 0;
        while (i < this.effects.size()) {
            Unit u;
            if ((u = (Unit) this.effects.elementAt(i)).alpha > 0.0f) {
                u.alpha -= 0.05f;
                if (u.alpha < 0.0f) {
                    u.alpha = 0.0f;
                }
            }
            i++;
        }
        i = 0;
        while (i < this.pending.size()) {
            Particle p = (Particle) this.pending.elementAt(i);
            this.pending.elementAt(i);
            i++;
        }
    }
}
