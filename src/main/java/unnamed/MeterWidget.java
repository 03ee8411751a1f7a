/*
 * Kind-5 widget in slot 2 that switches layout 7 on and off; it draws its sprite, then the iconSet
 * entry chosen by the journal's version at its right edge, at scale 0.6.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MeterWidget extends UiWidget
{
  public MeterWidget(int i, int j)
  {
    super(5, 2);
  }

  public final void paint(Graphics graphics)
  {
    super.paint(graphics);
    MessageLog journal;
    GameCanvas2.getInstance().iconSet.drawSprite(graphics, (journal = GameCanvas2.getInstance().journal).version, this.posX + this.width, this.posY, 0.6F);
  }
}
