/*
 * Confirmation screen built on the widgets of game.mapLayout. A yes/no dialog opens on a tap on
 * the widget at index 2 - selection in keypad mode, or when the widget at 3 - selection is dragged
 * and released over that one. While the dialog is open it is painted over the widgets, taps only
 * hit its two buttons, drags and releases are refused and keys only take star or hash. Yes calls
 * restartGame(1) then resumeGame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConfirmDialog extends GameScreen {
    private boolean dialogOpen = false;
    private GameCanvas2 game;
    private boolean pressed;
    /**
     * onEnter sets this to 1, so the tap target is clickables index 1 and the drag handle is index
     * 2.
     */
    private int selection = 0;
    /**
     * choiceIndex is kept in 0..maxChoice by the arrow and soft keys.
     */
    private int maxChoice = 1;
    private int choiceIndex;

    /**
     * Button hit boxes: yes spans x 30..107, no spans x 135..212, and both span y 180..224; the
     * tests are strict, so edge pixels miss.
     */
    private int yesX = 30;
    private int noX = 135;
    private int buttonY = 180;
    private int titleY = 20;

    private int buttonWidth = 77;
    private int buttonHeight = 44;
    private Sprite background;
    private Sprite yesButton;
    private Sprite noButton;

    public ConfirmDialog(GameCanvas2 game) {
        this.game = game;
    }

    public final void onEnter(int mode) {
        game.mapLayout.load();
        choiceIndex = 0;
        selection = 1;

        // getHelper runs before each sprite load; it creates the SpriteFactory only once.
        game.getHelper();
        background = SpriteFactory.createSprite("interface/dialog.png");
        game.getHelper();
        yesButton = SpriteFactory.createSprite("interface/button_yes.png");
        game.getHelper();
        noButton = SpriteFactory.createSprite("interface/button_no.png");
    }

    /**
     * Sprites must already exist from onEnter, or release throws.
     */
    public final void onLeave() {
        background.release();
        yesButton.release();
        noButton.release();
        // Each layout widget is released too, cast to AnimatedSprite, so the vector must hold only
        // that type.
        for (int i = 0; i < game.mapLayout.clickables.size(); i++) {
            ((AnimatedSprite) game.mapLayout.clickables.elementAt(i)).release();
        }
        // Clearing loaded after releasing the children makes the next onEnter load them again.
        game.mapLayout.loaded = false;
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < game.mapLayout.clickables.size(); i++) {
            ((AnimatedSprite) game.mapLayout.clickables.elementAt(i)).paint(g);
        }

        // outline of the selected widget
        AnimatedSprite w = selectedWidget();
        if (w != null) {
            // The outline spans the screen width less 4 pixels on each side, at the selected
            // widget's y and height.
            int rectWidth = game.screenWidth - 8;
            drawFocusRect(g, 4.0f, w.posY, rectWidth, w.height);
        }

        String t1 = GameCanvas2.getText(170);
        game.textRenderer.getWidth(t1);
        game.textRenderer.setColor(0, 0, 0);
        game.textRenderer.addStyle(t1);

        if (dialogOpen) {
            background.draw(g, 0.0f, titleY);
            yesButton.draw(g, yesX, buttonY);
            noButton.draw(g, noX, buttonY);

            String text1 = GameCanvas2.getText(166);
            String yes = GameCanvas2.getText(167);
            String no = GameCanvas2.getText(168);

            game.textRenderer.setColor(0,0,0);
            game.textRenderer.addSizedStyle(text1, game.screenWidth - 100, true);
            game.textRenderer.drawStyled(g, text1, 60.0f, titleY + 70);

            int w1 = (int) game.textRenderer.getWidth(yes);
            game.textRenderer.addStyle(yes);
            // Labels are centred in their button: a 37 pixel wide yes gives x = 30 + (77 - 37) / 2
            // = 50, at y 210.
            game.textRenderer.drawStyled(g, yes, yesX + (buttonWidth - w1) / 2, buttonY + 30);

            int w2 = (int) game.textRenderer.getWidth(no);
            game.textRenderer.addStyle(no);
            game.textRenderer.drawStyled(g, no, noX + (buttonWidth - w2) / 2, buttonY + 30);
        }
    }

    public final void update() {
        ((AnimatedSprite) game.mapLayout.clickables.elementAt(0)).animating = game.soundEnabled;
        for (int i = 0; i < game.mapLayout.clickables.size(); i++) {
            ((AnimatedSprite) game.mapLayout.clickables.elementAt(i)).advance();
        }
    }

    /**
     * Both button tests run, but the boxes do not overlap, so at most one matches, and a tap
     * outside both leaves the dialog open. Every call clears pressed and reports the tap as
     * handled.
     */
    public final boolean onTap(int x, int y) {
        if (dialogOpen) {
            if (x > yesX && x < yesX + buttonWidth && y > buttonY && y < buttonY + buttonHeight) {
                dialogOpen = false;
                confirm();
            }
            if (x > noX && x < noX + buttonWidth && y > buttonY && y < buttonY + buttonHeight) {
                dialogOpen = false;
            }
        } else if (isKeypadMode() && ((AnimatedSprite) game.mapLayout.clickables.elementAt(2 - selection)).contains(x, y)) {
            dialogOpen = true;
        }

        pressed = false;
        return true;
    }

    private void confirm() {
        game.restartGame(1);
        game.resumeGame();
    }

    public final boolean onPointerPressed(int x, int y) {
        pressed = false;
        // A press counts only when it lands on the drag handle at index 3 - selection; it arms the
        // drag for the move and release handlers.
        if (((AnimatedSprite) game.mapLayout.clickables.elementAt(3 - selection)).contains(x, y)) {
            pressed = true;
        }
        return pressed;
    }

    public final boolean onPointerDragged(int x, int y) {
        if (dialogOpen) return false;
        if (pressed) {
            ((AnimatedSprite) game.mapLayout.clickables.elementAt(3 - selection)).posX = x - ((AnimatedSprite) game.mapLayout.clickables.elementAt(3 - selection)).width / 2.0f;
        }
        return pressed;
    }

    public final boolean onPointerReleased(int x, int y) {
        if (dialogOpen) return false;
        if (pressed) {
            ((AnimatedSprite) game.mapLayout.clickables.elementAt(3 - selection)).posX = 5.0F;
            AnimatedSprite widget = (AnimatedSprite) game.mapLayout.clickables.elementAt(2 - selection);
            if (widget.contains(x, y)) dialogOpen = true;
            pressed = false;
            return true;
        }
        pressed = false;
        return false;
    }

    public final String getTitle() {
        return GameCanvas2.getText(120);
    }

    public final int getType() {
        return 23;
    }

    public final boolean isScrollable() {
        return true;
    }

    /**
     * Returns null instead of throwing when 2 - selection is outside the clickables vector.
     */
    private AnimatedSprite selectedWidget() {
        int idx = 2 - selection;
        if (idx >= 0 && idx < game.mapLayout.clickables.size()) {
            return (AnimatedSprite) game.mapLayout.clickables.elementAt(idx);
        }
        return null;
    }

    public final boolean onKeyAction(int key) {
        boolean handled = false;
        // While the dialog is open every key is consumed; star confirms before closing, and hash
        // just closes.
        if (dialogOpen) {
            if (isStarKey(key)) {
                confirm();
                dialogOpen = false;
            } else if (isHashKey(key)) {
                dialogOpen = false;
            }
            return true;
        }

        if (isLeftSoftKey(key)) {
            if (choiceIndex > 0) choiceIndex--;
            handled = true;
        } else if (isRightSoftKey(key)) {
            if (choiceIndex < maxChoice) choiceIndex++;
            handled = true;
        } else if (isUpKey(key)) {
            if (choiceIndex > 0) choiceIndex--;
            handled = true;
        } else if (isDownKey(key)) {
            if (choiceIndex < maxChoice) choiceIndex++;
            handled = true;
        } else if (isFireKey(key)) {
            AnimatedSprite w = selectedWidget();
            if (w != null) {
                handled = true;
                // act as a tap in the middle of the selected widget
                onTap((int) (w.posX + w.width / 2.0F), (int) (w.posY + w.height / 2.0F));
            }
        }

        return handled;
    }
}
