/*
 * Moves keyboard focus over a list of SpriteState items laid out row by row, columns wide, and
 * turns keys into touches. Fire taps the centre of the focused item, the 0 key presses at (1,1),
 * and the up, down and soft keys move index. current follows index only through updateCurrent,
 * which handleKey calls after each move.
 */
package unnamed;

import java.util.Vector;

public final class StateNode
{
  public SpriteState current;
  int index;
  /**
   * When set, the up and down keys swap meaning.
   */
  public boolean wrap;
  private Vector items;
  private int rows, columns;

  /**
   * current stays null until updateCurrent runs, so until then fire does nothing.
   */
  public StateNode(Vector items, int rows, int columns, int start) {
    this.items = items;
    this.rows = rows;
    this.index = start;
    this.columns = columns;
    this.wrap = false;
  }

  public final boolean handleKey(int code, GameScreen scr) {

    if (GameScreen.isDigit0(code)) {
      if (scr instanceof GameScreen) {
        GameScreen target = (GameScreen)scr;
        target.onPointerPressed(1, 1);
      }
      // Returns false even after the press, so the caller still sees the key as unhandled.
      return false;
    }

    if (GameScreen.isFireKey(code)) {

      // Tap the centre of the focused item
      if (this.current != null && scr != null) {
        int mx = (int)(this.current.posX + ((float)this.current.width / 2f));
        int my = (int)(this.current.posY + ((float)this.current.height / 2f));
        // Once an item has focus, fire always reports the key as handled; when onTap does not take
        // the tap, a pointer press at the same point is sent instead.
        if (scr.onTap(mx, my)) {
          return true;
        } else {
          if (scr instanceof GameScreen) {
            GameScreen target = (GameScreen)scr;
            target.onPointerPressed(mx, my);
          }
          return true;
        }
      }
      return false;
    }

    if (GameScreen.isRightSoftKey(code) || GameScreen.isLeftSoftKey(code) || GameScreen.isUpKey(code) || GameScreen.isDownKey(code)) {
      int nitems = this.items.size();

      // With no rows or no items, nothing can be focused.
      if (this.rows <= 0 || nitems <= 0) {
        return false;
      }

      int nextIndex = this.index;

      // An index outside the list never moves.
      if (this.index >= 0 && this.index < nitems) {
        if (this.rows > 1 && this.columns > 0) {
          // With 5 columns, index 7 is column 2 of row 1; moving down gives 12, which is clamped
          // to the last item if the list is shorter.
          int px = this.index % this.columns;
          int py = this.index / this.columns;
          // Vertical movement; the wrap flag swaps the meaning of the up and down keys
          if ((GameScreen.isDownKey(code) && !this.wrap) || (this.wrap && GameScreen.isUpKey(code))) {
            if (py < this.rows - 1) {
              py++;
            }
            nextIndex = py * this.columns + px;
            if (nextIndex >= nitems) {
              nextIndex = nitems - 1;
            }
          } else if ((GameScreen.isDownKey(code) && this.wrap) || (!this.wrap && GameScreen.isUpKey(code))) {
            if (py > 0) {
              py--;
            }
            nextIndex = py * this.columns + px;
          }
        }

        // Left and right apply only when the vertical step left the index unchanged, which is
        // always the case for those keys.
        if (nextIndex == this.index && this.columns > 1) {
          int px = this.index % this.columns;
          int py = this.index / this.columns;
          if (this.columns > 1 && this.rows > 0) {
            if (GameScreen.isRightSoftKey(code)) {
              if (px < this.columns - 1) {
                px++;
              }
              nextIndex = py * this.columns + px;
              // Moving right past the end of a partial last row jumps up a row: with 7 items and 5
              // columns, index 6 tries 7 and lands on 2.
              if (nextIndex >= nitems) {
                nextIndex = nitems - this.columns;
              }
            } else if (GameScreen.isLeftSoftKey(code)) {
              if (px > 0) {
                px--;
              }
              nextIndex = py * this.columns + px;
            }
          }
        }
      }

      // Only a real move to another valid index counts; otherwise false lets the caller handle the
      // key.
      if (nextIndex != this.index && nextIndex >= 0 && nextIndex < nitems) {
        this.index = nextIndex;
        updateCurrent();
        return true;
      }
      return false;
    }

    return false;
  }

  public final void updateCurrent() {
    if (this.index >= 0 && this.index < this.items.size())
      this.current = (SpriteState)this.items.elementAt(this.index);
  }
}
