/*
 * Defines the base for screens: subclasses must paint, and may override lifecycle hooks, pointer
 * and key handlers, save and load hooks and descriptive flags, whose defaults do nothing, return
 * false or null, or report type 0, an empty title, visible, enabled, non-modal and non-scrollable.
 * It also carries static key helpers shared by all screens: each digit test accepts a number key
 * or one letter key, and the direction and soft-key tests build on them, with their mapping
 * switched by GameCanvasScreen.frameDrawn. The static keypadMode flag decides whether
 * drawFocusRect draws anything.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
    /**
     * Shared by all screens; isKeypadMode and drawFocusRect read it, and focus outlines are drawn
     * only while it is true.
     */
    public static boolean keypadMode = false;
    public static int toolbarFocus = 0;

    public abstract void paint(Graphics graphics);

    /**
     * Receives a value for the previous screen; the default ignores it.
     */
    public void onEnter(int old) {
    }

    public void onLeave() {
    }

    public void update() {
    }

    public boolean onPointerPressed(int x, int y) {
        return false;
    }

    public boolean onPointerDragged(int x, int y) {
        return false;
    }

    public boolean onPointerReleased(int x, int y) {
        return false;
    }

    public boolean onTap(int x, int y) {
        return false;
    }

    public boolean onPointerHeld(int x, int y) {
        return false;
    }

    public CellState getElementAt(int x, int y) {
        return null;
    }

    public CellState findElementAt(int x, int y, int size) {
        return null;
    }

    /**
     * Save and load hooks receive a Vector to read from or add to; the base class leaves it
     * untouched.
     */
    public void onLoad(Vector saved) {
    }

    public void onSave(Vector saved) {
    }

    /**
     * Screen type id; InfoScreen reports 8 and CreditsScreen 12.
     */
    public int getType() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public boolean isModal() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isScrollable() {
        return false;
    }

    public boolean onKeyAction(int keyCode) {
        return false;
    }

    public static boolean isKeypadMode() {
        if (keypadMode) {
            return true;
        }
        return false;
    }

    /**
     * Tries the digit tests from 0 to 9 and returns the first match, or -1 when the code is
     * neither a digit nor a letter alias; for example 53 or 103 give 5, while -5 gives -1 even
     * though isFireKey accepts it.
     */
    public static int keyToDigit(int keyCode) {
        int digit = -1;
        if (isDigit0(keyCode)) {
            digit = 0;
        } else if (isDigit1(keyCode)) {
            digit = 1;
        } else if (isDigit2(keyCode)) {
            digit = 2;
        } else if (isDigit3(keyCode)) {
            digit = 3;
        } else if (isDigit4(keyCode)) {
            digit = 4;
        } else if (isDigit5(keyCode)) {
            digit = 5;
        } else if (isDigit6(keyCode)) {
            digit = 6;
        } else if (isDigit7(keyCode)) {
            digit = 7;
        } else if (isDigit8(keyCode)) {
            digit = 8;
        } else if (isDigit9(keyCode)) {
            digit = 9;
        }
        return digit;
    }

    // The key codes and digit keys checked here swap when GameCanvasScreen.frameDrawn is set
    public static boolean isLeftSoftKey(int keyCode) {
        // Worked case: key 50 (digit 2) counts as left while frameDrawn is false, but with
        // frameDrawn set the same key is reported by isUpKey instead, and left moves to code -4
        // and digit 6.
        if ((GameCanvasScreen.frameDrawn ? keyCode == -4
                : keyCode == -1)
                || (GameCanvasScreen.frameDrawn ? isDigit6(keyCode) : isDigit2(keyCode))) {
            return true;
        } else
            return false;
    }

    public static boolean isRightSoftKey(int keyCode) {
        if ((GameCanvasScreen.frameDrawn ? keyCode == -3
                : keyCode == -2)
                || (GameCanvasScreen.frameDrawn ? isDigit4(keyCode) : isDigit8(keyCode))) {
            return true;
        } else
            return false;
    }

    public static boolean isUpKey(int keyCode) {
        // Up is -3 or digit 4 normally and -1 or digit 2 with frameDrawn set; since isRightSoftKey
        // claims -3 and digit 4 in the set state, the four direction tests together rotate one
        // mapping into the other.
        if ((GameCanvasScreen.frameDrawn ? keyCode == -1
                : keyCode == -3)
                || (GameCanvasScreen.frameDrawn ? isDigit2(keyCode) : isDigit4(keyCode))) {
            return true;
        } else
            return false;
    }

    public static boolean isDownKey(int keyCode) {
        if ((GameCanvasScreen.frameDrawn ? keyCode == -2
                : keyCode == -4)
                || (GameCanvasScreen.frameDrawn ? isDigit8(keyCode) : isDigit6(keyCode))) {
            return true;
        } else
            return false;
    }

    /**
     * Digit 5, its letter key, or code -5 count as fire.
     */
    public static boolean isFireKey(int keyCode) {
        // Unlike the direction tests, fire does not depend on frameDrawn.
        if (isDigit5(keyCode) || keyCode == -5) {
            return true;
        } else
            return false;
    }

    /**
     * Draws a two-pixel outline, black outside and red inset by one, only in keypad mode.
     */
    public static void drawFocusRect(Graphics g, float x, float y, float width, float height) {
        if (isKeypadMode()) {
            g.setColor(0, 0, 0);
            // Coordinates are cast before the inset, so x 10.7, y 20, width 30, height 40 draw the
            // outer box at 10,20 sized 30x40 and the inner one at 11,21 sized 28x38.
            g.drawRect((int) x, (int) y, (int) width, (int) height);

            g.setColor(255, 0, 0);
            g.drawRect((int) x + 1, (int) y + 1, (int) width - 2, (int) height - 2);
        }
    }

    // Each digit also accepts a letter key ('m', 'r', 't', 'y', 'f', 'g', 'h', 'c', 'v', 'b')
    public static boolean isDigit0(int keyCode) {
        if (keyCode == 48
                || keyCode == 109) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit1(int keyCode) {
        if (keyCode == 49
                || keyCode == 114) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit2(int keyCode) {
        if (keyCode == 50
                || keyCode == 116) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit3(int keyCode) {
        if (keyCode == 51
                || keyCode == 121) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit4(int keyCode) {
        if (keyCode == 52
                || keyCode == 102) {
            return true;
        } else
            return false;
    }

    /**
     * Private, unlike the other digit tests; outside callers reach it only through keyToDigit and
     * isFireKey.
     */
    private static boolean isDigit5(int keyCode) {
        if (keyCode == 53
                || keyCode == 103) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit6(int keyCode) {
        if (keyCode == 54
                || keyCode == 104) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit7(int keyCode) {
        if (keyCode == 55
                || keyCode == 99) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit8(int keyCode) {
        if (keyCode == 56
                || keyCode == 118) {
            return true;
        } else
            return false;
    }

    public static boolean isDigit9(int keyCode) {
        if (keyCode == 57
                || keyCode == 98) {
            return true;
        } else
            return false;
    }

    public static boolean isStarKey(int keyCode) {
        // Star accepts three codes and hash below accepts three others; neither depends on
        // frameDrawn.
        if (keyCode == -6 || keyCode == 113
                || keyCode == 42) {
            return true;
        } else
            return false;
    }

    public static boolean isHashKey(int keyCode) {
        if (keyCode == -7
                || keyCode == 122 || keyCode == 35) {
            return true;
        } else
            return false;
    }
}
