/*
 * Measures and draws text in one StringTable font size, caching Style objects in a Hashtable keyed
 * by the text or name. Width and height queries prefer a cached style and otherwise ask
 * StringTable. drawStyled paints a cached style in the current color and alpha; a missing style is
 * only registered on that call, so it appears from the next call on.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer2 {
    private Hashtable styles = new Hashtable();
    public int lineHeight;
    public int color = 0;
    private int alpha = 255;
    public int fontSize;

    public TextRenderer2(int fontSize) {
        this.fontSize = fontSize;
        this.lineHeight = StringTable.getLineHeight(fontSize);
    }

    public final void setColor(int r, int g, int b) {
        // Packs the components as 0xRRGGBB, so (255, 128, 0) gives 0xFF8000; there is no masking,
        // so each value must stay within 0 to 255 or it spills into the neighbouring channel.
        this.color = (r << 16) | (g << 8) | b;
    }

    public final void setColorAlpha(int r, int g, int b, int a) {
        this.color = (r << 16) | (g << 8) | b;
        this.alpha = 255;
    }

    public final float getWidth(String text) {
        Style style = (Style) this.styles.get(text);
        if (style != null) {
            return style.getWidth();
        }
        return StringTable.getStringWidth(text, fontSize);
    }

    public final float getHeight(String text) {
        Style style = (Style) this.styles.get(text);
        if (style != null) {
            return style.getHeight();
        }
        return StringTable.getLineHeight(fontSize);
    }

    /**
     * Splits on "\n", keeps the widest line and multiplies the line count by the height of "A":
     * "ab\ncde" gives two lines, and a trailing "\n" counts as one more empty line.
     */
    public final Rect measure(String text) {
        int maxWidth = 0;
        int lines = 0;
        int lineHeight = (int) getHeight("A");

        while (true) {
            lines++;
            int newline = text.indexOf("\n");
            if (newline < 0) {
                int w = (int) getWidth(text);
                if (w > maxWidth) {
                    maxWidth = w;
                }
                break;
            }
            String line = text.substring(0, newline);
            int w = (int) getWidth(line);
            if (w > maxWidth) {
                maxWidth = w;
            }
            text = text.substring(newline + 1);
        }

        return new Rect(0, 0, maxWidth, lines * lineHeight);
    }

    public final void drawText(Graphics g, String text, float x, float y) {
        g.setColor(this.color);
        // Lines start one lineHeight above y and move down by one line each, so "hi\nyo" at y =
        // 100 with a line height of 16 draws "hi" at 84 and "yo" at 100; anchor 20 is TOP | LEFT.
        float lineY = y - lineHeight;
        int pos = 0;
        int lineH = StringTable.getLineHeight(fontSize);

        while (pos < text.length()) {
            int newlineIdx = text.indexOf('\n', pos);
            if (newlineIdx < 0) {
                // With no newline left, the last character becomes the end, and the substring
                // below keeps it; a text ending in "\n" draws no extra empty line, and empty text
                // draws nothing.
                newlineIdx = text.length() - 1;
            }
            String lineText;
            if (text.charAt(newlineIdx) == '\n') {
                lineText = text.substring(pos, newlineIdx);
            } else {
                lineText = text.substring(pos, newlineIdx + 1);
            }
            lineText = lineText.replace('\r', ' ').trim();
            pos = newlineIdx + 1;

            StringTable.drawString(g, lineText, (int) x, (int) lineY, 20, fontSize);
            lineY += lineH;
        }
    }

    /**
     * Unlike getWidth, returns 0 when the text has no cached style instead of asking StringTable.
     */
    public final int textWidth(String text) {
        int width = 0;
        Style style = (Style) this.styles.get(text);
        if (style != null) {
            width = style.getWidth();
        }
        return width;
    }

    public final int textHeight(String text) {
        int height = 0;
        Style style = (Style) this.styles.get(text);
        if (style != null) {
            height = style.getHeight();
        }
        return height;
    }

    public final void removeStyle(String name) {
        if (name == null || name.length() == 0) {
            return;
        }
        Style style = (Style) this.styles.get(name);
        if (style != null) {
            this.styles.remove(name);
        }
    }

    /**
     * Each add method does nothing if the name is already cached, so the first registration wins
     * and later calls with other sizes do not replace it.
     */
    public final void addStyle(String name) {
        if (this.styles.containsKey(name)) {
            return;
        }
        Style style = new Style(this.fontSize, name);
        this.styles.put(name, style);
    }

    public final void addDefaultStyle(String name, boolean bold) {
        if (this.styles.containsKey(name)) {
            return;
        }
        Clock.init();
        Style style = new Style(this.fontSize, name, 0, this.lineHeight, true);
        this.styles.put(name, style);
    }

    public final void addSizedStyle(String name, int width, boolean bold) {
        if (this.styles.containsKey(name)) {
            return;
        }
        Style style = new Style(this.fontSize, name, width, this.lineHeight, bold);
        this.styles.put(name, style);
    }

    public final void addColoredStyle(String name, int width, boolean bold, int size) {
        if (this.styles.containsKey(name)) {
            return;
        }
        // Passes size through as the style's height.
        Style style = new Style(this.fontSize, name, width, size, true);
        this.styles.put(name, style);
    }

    public final void drawStyled(Graphics g, String name, float x, float y) {
        int lineH = StringTable.getLineHeight(this.fontSize);
        float baseX = x;
        float baseY = y - lineH;
        Style style = (Style) this.styles.get(name);
        if (style != null) {
            // The current color and alpha are pushed into the style on every draw, so a color
            // change applies to cached styles as well.
            style.setColor(this.color, this.alpha);
            style.paint(g, (int) baseX, (int) baseY);
        } else {
            // Not cached yet: create it so it can be drawn next time
            Clock.init();
            // The new style gets width 50 and one line of height.
            addColoredStyle(name, 50, true, lineH);
        }
    }
}
