/*
 * Kind-7 widget in slot 1 (a touch asks for a mode-1 hint). It draws its sprite, then the icon
 * once time is out, and while timeLeft is positive the remaining time as red m:ss text centred on
 * the widget.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimerLabel extends UiWidget
{
  private Sprite icon;

  public TimerLabel(int i, int j)
  {
    super(7, 1);
  }

  /**
   * The icon is loaded only for a non-empty name; paint copes with it being null.
   */
  public final void setContent(String spriteName, String iconName)
  {
    super.loadSprite(spriteName);
    if (iconName.length() > 0)
    {
      GameCanvas2.getInstance().getHelper();
      this.icon = SpriteFactory.createSprite(iconName);
    }
  }

  public final void paint(Graphics graphics)
  {
    super.paint(graphics);
    GameCanvas2 canvas;
    if (((canvas = GameCanvas2.getInstance()).boardState.timeLeft <= 0) && (this.icon != null))
      this.icon.draw(graphics, this.posX, this.posY);
    else if (this.icon == null)
      Clock.init();
    String str = "";
    int textWidth = 0;
    String shown = "";
    if (canvas.boardState.timeLeft > 0)
    {
      // timeLeft counts 20 per second. For example, 1250 ticks is 62 seconds, shown as 1:02.
      int seconds = canvas.boardState.timeLeft / 20;
      int minutes = seconds / 60;
      int rest;
      if ((rest = seconds % 60) >= 10)
        str = new StringBuffer().append(minutes).append(":").append(rest).toString();
      else
        str = new StringBuffer().append(minutes).append(":0").append(rest).toString();
    }
    // shown is local and starts empty, so whenever str is non-empty the style is swapped and the
    // width measured on every paint. At zero time both stay empty, and an empty string is drawn
    // with width 0.
    if (!str.equals(shown))
    {
      canvas.textRenderer.removeStyle(shown);
      canvas.textRenderer.addStyle(str);
      textWidth = GameCanvas2.getInstance().textRenderer.textWidth(str);
      shown = str;
    }
    canvas.textRenderer.setColor(255, 0, 0);
    // textWidth / 2 is integer division; the text is centred with a 2-pixel nudge to the right, 44
    // pixels below the widget's top.
    int x = (int)(this.posX + this.width / 2.0F - textWidth / 2 + 2.0F);
    canvas.textRenderer.drawStyled(graphics, shown, x, this.posY + 44.0F);
  }
}
