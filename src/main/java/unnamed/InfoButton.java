/*
 * Kind-0 widget in slot 4, so a touch on it runs GameFlow.advance; it draws its icon on layout 1
 * and its sprite on any other layout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoButton extends UiWidget
{
  private Sprite icon;

  public InfoButton(int i, int j)
  {
    super(0, 4);
  }

  public final void setContent(String sprite, String icon)
  {
    super.loadSprite(sprite);
    GameCanvas2.getInstance().getHelper();
    // An icon name is required here, because paint draws the icon without a null check.
    this.icon = SpriteFactory.createSprite(icon);
  }

  public final void paint(Graphics graphics)
  {
    GameCanvas2 canvas;
    if ((canvas = GameCanvas2.getInstance()).currentLayout == 1)
      this.icon.draw(graphics, this.posX, this.posY);
    else
      this.sprite.draw(graphics, this.posX, this.posY);
  }
}
