package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A vertically scrolling text list that shows visibleCount rows at a time and draws a scrollbar
 * beside them.
 */
public final class ScrollList extends Style {

  private int height;
  private int visibleCount;
  private int scrollTop;
  private int topPad;

  private int dragStart;
  private int dragOffset;

  public ScrollList(int x, String caption, int align, int maxRows, int minRows, boolean drawLineOnTop) {
    super(x, caption, align, 0, false);

    height = maxRows;
    // Integer division rounds down, and topPad centers the leftover pixels: a height of 100 with a
    // lineHeight of 30 gives 3 rows and a 5-pixel top pad. A list with fewer lines shows just those.
    visibleCount = height / lineHeight;
    scrollTop = 0;
    dragOffset = 0;
    topPad = (height - visibleCount * lineHeight) / 2;
    if (lines != null && lines.length < visibleCount) {
      visibleCount = lines.length;
    }
  }

  public final void paint(Graphics g, int x, int y) {
    if (lines != null) {
      int y0 = y;
      int tx;
      int ow = g.getColor();
      g.setColor(color);
      tx = 0;
      // The visible start is the committed scrollTop plus the live drag offset, which clampOffset
      // keeps within 0 to lines.length minus visibleCount.
      int start = scrollTop + dragOffset;
      for (int i = start; i < start + visibleCount; i++) {
        if (centered) {
          tx = (getWidth() - StringTable.getStringWidth(lines[i], font)) / 2;
        }
        StringTable.drawString(g, lines[i], x + tx, y + topPad, Graphics.LEFT | Graphics.TOP, font);
        y += lineHeight;
      }
      g.fillRect(x + getWidth() + 4, y0, 4, height);
      g.setColor(0xFFFFFF);
      int slideHeight = (height - 2) * visibleCount / lines.length;
      // The thumb moves in proportion to how far start is between 0 and its maximum scroll
      // position, which is 0 when all lines fit.
      int slideTop = (height - 2 - slideHeight) * start / Math.max(1, lines.length - visibleCount);
      g.fillRect(x + getWidth() + 5, y0 + 1 + slideTop, 2, slideHeight);
      g.setColor(ow);
    }
  }

  public final void startDrag(int y) {
    if (lines != null) {
      dragStart = y;
      dragOffset = 0;
      clampOffset();
    }
  }

  public final void drag(int y) {
    if (lines != null) {
      // Each lineHeight of finger travel moves the list two rows; dragging upward (y below
      // dragStart) moves the list forward.
      dragOffset = 2 * (dragStart - y) / lineHeight;
      clampOffset();
    }
  }

  public final void endDrag(int y) {
    if (lines != null) {
      dragOffset = 2 * (dragStart - y) / lineHeight;
      // The drag offset is clamped and then folded into scrollTop on release.
      clampOffset();
      scrollTop += dragOffset;
      dragOffset = 0;
    }
  }

  public final void scroll(int n) {
    if (lines != null) {
      // Each requested line moves two rows, clamped to the valid range.
      scrollTop += 2 * n;
      if (scrollTop < 0) {
        scrollTop = 0;
      }
      if (scrollTop > lines.length - visibleCount) {
        scrollTop = lines.length - visibleCount;
      }
    }
  }

  private void clampOffset() {
    if (lines != null) {
      if (scrollTop + dragOffset < 0) {
        dragOffset = -scrollTop;
      }
      if (scrollTop + dragOffset > lines.length - visibleCount) {
        dragOffset = lines.length - scrollTop - visibleCount;
      }
    }
  }

}
