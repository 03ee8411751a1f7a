/*
 * Splits text into lines once, at construction, and records the widest line's pixel width. paint
 * draws the lines lineHeight apart from the given top-left corner. Each line can be centered
 * within that widest width, and the previous graphics color is restored afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Style
{
  protected int lineHeight;
  protected String[] lines;
  private int maxWidth;
  protected int font;
  protected int color;
  protected boolean centered;
  
  public Style(int font, String text) { this(font, text, 0, StringTable.getLineHeight(font), false); }
  
  public Style(int font, String text, int wrapWidth, int lineHeight, boolean centered) {
    // A height of 0 or less falls back to the font's own line height.
    this.lineHeight = (lineHeight > 0 ? lineHeight : StringTable.getLineHeight(font));
    this.font = font;
    this.centered = centered;
    
    if (wrapWidth > 0) {
      this.lines = StringTable.wrapText(text, wrapWidth, font);
    } else {
      // Without a wrap width, text is split only at newlines. Other text, including null, stays
      // one line.
      if ((text != null) && (text.indexOf("\n") >= 0)) {
        this.lines = StringTable.wrapText(text, 0, font);
      } else {
        this.lines = new String[1];
        this.lines[0] = text;
      }
    }
    
    int i = 0;
    
    if (this.lines != null) {
      for (int j = 0; j < this.lines.length; j++) {
        int k = StringTable.getStringWidth(this.lines[j], font);
        if (k > i) i = k;
      }
    }
    this.maxWidth = i;
  }
  
  public final int getHeight()
  {
    // For example, three lines at 12 pixels give 36.
    if (this.lines != null) return this.lineHeight * this.lines.length;
    return this.lineHeight;
  }
  
  public final int getWidth() {
    return this.maxWidth;
  }
  
  public void paint(Graphics graphics, int x, int y) {
    if (this.lines != null) {
      int i = graphics.getColor();
      graphics.setColor(this.color);
      int j = 0;
      int k = 0;
      for (j = 0; j < this.lines.length; j++) {
        k = 0;
        // For example, a widest line of 100 and a line of 60 shift that line right by 20.
        if (this.centered) k = (this.maxWidth - StringTable.getStringWidth(this.lines[j], this.font)) / 2;
        StringTable.drawString(graphics, this.lines[j], x + k, y, 20, this.font);
        y += this.lineHeight;
      }
      graphics.setColor(i);
    }
  }
  
  public final void setColor(int color, int secondary) {
    this.color = color;
  }
}
