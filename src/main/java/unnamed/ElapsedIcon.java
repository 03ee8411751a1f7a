/*
 * Draws a bottom-bar widget's sprite, then either an icon when the board's countdown is at zero or
 * the remaining time as red m:ss text centred over the widget.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ElapsedIcon extends UiWidget
{
  private Sprite icon;

  /**
   * The constructor ignores both arguments: kind 2 puts it in slot 0, and GameFlow.handleTouch
   * turns a touch on kind 2 into a mode-0 hint.
   */
  public ElapsedIcon(int i, int j)
  {
    super(2, 0);
  }

  public final void setContent(String spriteName, String iconName)
  {
    super.loadSprite(spriteName);
    // With an empty icon name no icon is loaded, so icon stays null and paint then draws nothing
    // extra.
    if (iconName.length() > 0)
    {
      GameCanvas2.getInstance().getHelper();
      this.icon = SpriteFactory.createSprite(iconName);
    }
  }

  public final void paint(Graphics graphics)
  {
    super.paint(graphics);
    // With no time left only the icon is drawn. Otherwise the remaining time is drawn as m:ss.
    if (GameCanvas2.instance.boardState.timeLeft == 0)
    {
      if (this.icon != null)
        this.icon.draw(graphics, this.posX, this.posY);
    }
    else
    {
      // timeLeft counts 20 ticks per second. For example, 610 ticks is 30 seconds, so j is 0 and i
      // is 30, shown as 0:30.
      int i = GameCanvas2.instance.boardState.timeLeft / 20;
      int j = i / 60;
      String str;
      if ((i %= 60) >= 10)
        str = new StringBuffer().append(j).append(":").append(i).toString();
      else
        str = new StringBuffer().append(j).append(":0").append(i).toString();
      float f = GameCanvas2.getInstance().textRenderer.getWidth(str);
      TextRenderer2 renderer = GameCanvas2.getInstance().textRenderer;
      // 0xFF0000 as packed RGB, which is red.
      int k = 16711680;
      renderer.color = k;
      // Centred on the widget with a 2-pixel nudge to the right, 44 pixels below its top.
      GameCanvas2.getInstance().textRenderer.drawText(graphics, str, this.posX + this.width / 2.0F - f / 2.0F + 2.0F, this.posY + 44.0F);
    }
  }
}
