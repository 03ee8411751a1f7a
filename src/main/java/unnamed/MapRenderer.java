/*
 * Draws the board: a group's background image with an optional badge at its top-right corner, then
 * each element of the group with its localized name over the lower part of its icon, and answers
 * pointer hit tests against groups and elements. drawTile ties these together, checking the group,
 * its shape and the shape's image before drawing anything. The sprites array, which drawSprite
 * indexes, must be filled before a badge is drawn; the static phase value is shared by every
 * highlighted element.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapRenderer {
    private static float phase = 0;
    public Sprite[] sprites;
    public GameCanvas2 game;

    public MapRenderer(GameCanvas2 gameCanvas) {
        this.game = gameCanvas;
    }

    public final void drawGroup(Graphics g, RootState root) {
        // Half of the growth from scaling, used to keep the scaled box centered: width 100 with
        // scaleX 1.2 gives (120 - 100) / 2 = 10, so drawing starts 10 pixels left of posX.
        float horizontalOffset = (root.width * root.scaleX - root.width) / 2f;
        float verticalOffset = (root.height * root.scaleY - root.height) / 2f;
        float posX = root.posX - horizontalOffset;
        float posY = root.posY - verticalOffset;
        float width = root.width;
        float height = root.height;

        if (root.image.sprites[0] != null) {
            root.image.sprites[0].drawScaled(g, posX, posY, width, height);
        } else {
            new StringBuffer("drawGroup is null ").append(root.image.label);
            Clock.init();
        }

        final float boxX = posX + width;
        final float boxY = posY;
        // The badge scales with the group image against a 48-pixel reference width, so a 96-wide
        // group doubles the badge.
        final float scaleWeight = width / 48;
        drawSprite(g, root.image.score, boxX, boxY, scaleWeight);
    }

    public final static void drawElement(Graphics graphics, CellState element) {
        // The threshold is the square of Dimens.cellSize; a flipped element whose rotation value
        // exceeds it loses its locked state before drawing.
        float maxAge = Dimens.cellSize * Dimens.cellSize;
        float posX = element.posX;
        float posY = element.posY;
        String elementName = element.shape.name;

        if (element.flipV && element.rotation > maxAge) {
            element.locked = false;
        }

        if (element.locked && element.shape.icon != null) {
            // Highlighted elements jitter sideways and bob through the icon offset
            int shakeOffset = Random.nextInt(2);
            float amplitude = (float) Math.sin(phase) * 5;
            // phase is static, so every locked element drawn advances the same counter and the bob
            // is shared across elements rather than kept per element.
            phase = phase + 1;

            element.shape.icon.updateTransform(amplitude);
            element.shape.icon.drawScaled(graphics, posX + shakeOffset, posY, element.width, element.height);

            String localizedName = ElementCatalog.getInstance().getLocalizedName(elementName);

            int textX = (int) posX + 5 + shakeOffset;
            // The label's line height is subtracted from the vertical position, so the text sits
            // inside the bottom edge, 4 pixels above it.
            int baselineY = (int) (posY + element.height - StringTable.getLineHeight(GameCanvas2.getInstance().textRenderer.fontSize) - 4f);

            StringTable.drawString(graphics, localizedName, textX, baselineY, 20, GameCanvas2.getInstance().textRenderer.fontSize);
        } else if (element.shape.icon != null) {
            element.shape.icon.drawScaled(graphics, posX, posY, element.width, element.height);

            String localizedName = ElementCatalog.getInstance().getLocalizedName(elementName);

            int textX = (int) posX + 5;
            int baselineY = (int) (posY + element.height - StringTable.getLineHeight(GameCanvas2.getInstance().textRenderer.fontSize) - 4f);

            StringTable.drawString(graphics, localizedName, textX, baselineY, 20, GameCanvas2.getInstance().textRenderer.fontSize);
        } else {
            new StringBuffer("element spr is null: ").append(element.shape.description);
            Clock.refresh();
        }
    }

    public final static void drawFadedElement(Graphics graphics, CellState element, float alpha) {
        float posX = element.posX;
        float posY = element.posY;

        // Alpha goes back to 255 right after drawing, otherwise later draws of the same icon would
        // keep the fade.
        element.shape.icon.setAlpha(alpha);
        element.shape.icon.drawScaled(graphics, posX, posY, element.width, element.height);
        element.shape.icon.setAlpha(255f);
    }

    public final void drawSprite(Graphics graphics, int amount, float posX, float posY, float scale) {
        if (amount > 0) {
            // An amount of zero or below draws nothing; otherwise the value from game.clamp with
            // bounds 1 and 3, less one, selects the sprite.
            int spriteIndex = (int) game.clamp(amount, 1f, 3f) - 1;
            Sprite sprite = sprites[spriteIndex];

            // Width and height both come from sprite.width, so the badge is drawn square, and
            // shifting left by its width puts its right edge on posX, the group's right edge.
            float offset = scale * sprite.width;
            float spriteWidth = scale * sprite.width;
            float spriteHeight = scale * sprite.width;

            sprite.drawScaled(graphics, posX - offset, posY, spriteWidth, spriteHeight);
        }
    }

    public final void drawTile(Graphics graphics, Group group) {
        if (group == null) {
            Clock.refresh();
        } else if (group.shape == null) {
            Clock.refresh();
        } else if (group.shape.image == null) {
            Clock.refresh();
        } else {
            // Score is reset to zero before drawing, so drawSprite skips the badge for tiles drawn
            // here.
            group.shape.image.score = 0;
            drawGroup(graphics, group.shape);

            int count = group.children.size();
            // Elements are drawn in Vector order after the background, so later children paint
            // over earlier ones where they overlap.
            for (int i = 0; i < count; i++) {
                CellState element = (CellState) group.children.elementAt(i);
                drawElement(graphics, element);
            }
        }
    }

    public static Category getGroupAt(int pointerX, int pointerY, RootState root) {
        // Uses the unscaled box with inclusive edges, so a pointer exactly on the right or bottom
        // border still hits.
        boolean insideX = (root.posX <= pointerX && root.posX + root.width >= pointerX);
        boolean insideY = (root.posY <= pointerY && root.posY + root.height >= pointerY);

        if (insideX && insideY) {
            return root.image;
        }
        return null;
    }

    public final static CellState findElementAt(int pointerX, int pointerY, Group group, int tolerance) {
        int size = group.children.size();
        CellState result = null;
        // This start value only admits hits whose squared distance to a center is under
        // 10,000,000, about 3162 pixels.
        float closestDistance = 10000000f;

        for (int i = 0; i < size; i++) {
            CellState current = (CellState) group.children.elementAt(i);

            // tolerance widens the box on every side: an element at 10,10 sized 20x20 with
            // tolerance 5 accepts x and y from 5 to 35.
            boolean withinX = (current.posX - tolerance <= pointerX && current.posX + current.width + tolerance >= pointerX);
            boolean withinY = (current.posY - tolerance <= pointerY && current.posY + current.height + tolerance >= pointerY);

            if (withinX && withinY) {
                float centerX = current.posX + current.width / 2f;
                float centerY = current.posY + current.height / 2f;
                float distance = (pointerX - centerX) * (pointerX - centerX) + (pointerY - centerY) * (pointerY - centerY);

                // Strict comparison keeps the earlier child when two candidates are equally close;
                // with the element above, a pointer at 25,20 scores 25 against its center 20,20.
                if (distance < closestDistance) {
                    closestDistance = distance;
                    result = current;
                }
            }
        }
        return result;
    }
}
