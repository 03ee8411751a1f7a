/*
 * Base widget of the bottom bar: it places itself in a fixed slot row, draws its sprite over a
 * highlight image after a hit, and reports hits. kind tells GameFlow.handleTouch what a touch
 * does.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class UiWidget extends SpriteState
{
  int kind;
  protected Sprite sprite;
  private float highlightTimer;

  public UiWidget(int kind, int column)
  {
    this.kind = kind;
    this.highlightTimer = 0.0F;
    this.posX = slotX(column);
    this.posY = slotY();
    // Kind 9 sits 2 pixels lower than the other slots.
    if (kind == 9)
      this.posY += 2.0F;
    GameCanvas2.getInstance().getHelper();
  }

  /**
   * Must be called before paint, which draws sprite without a null check; it also sets the hit
   * size.
   */
  public final void loadSprite(String spriteName)
  {
    GameCanvas2.getInstance().getHelper();
    this.sprite = SpriteFactory.createSprite(spriteName);
    this.width = this.sprite.width;
    this.height = this.sprite.height;
  }

  /**
   * Slots are 36 pixels wide and the whole row is centred. With a 240-pixel screen and 5 slots the
   * left margin is (240 - 180) / 2 = 30, so slot 2 starts at 102.
   */
  public static int slotX(int column)
  {
    int i = 0;
    i += (GameCanvas2.getInstance().screenWidth - 36 * GameFlow.slotsPerRow) / 2;
    i += 36 * column;
    return i;
  }

  public static int slotY() {
    // The row sits 47 pixels above the bottom of the screen.
    return GameCanvas2.getInstance().screenHeight - 55 + 8;
  }

  public void paint(Graphics graphics) {
    if (this.highlightTimer > 0.0F)
      GameCanvas2.getInstance().boardState.image.draw(graphics, this.posX, this.posY);
    this.sprite.draw(graphics, this.posX, this.posY);
  }
  final void tick() {
    if (this.highlightTimer > 0.0F)
      this.highlightTimer -= 0.05F;
  }
  /**
   * Edges count as hits. A hit sets highlightTimer to 0.1, and tick lowers it by 0.05 per update
   * until it is no longer positive.
   */
  final boolean contains(int x, int y) {
    if ((x >= this.posX) && (x <= this.posX + this.width) && (y >= this.posY) && (y <= this.posY + this.height))
    {
      this.highlightTimer = 0.1F;
      return true;
    }
    return false;
  }
}
