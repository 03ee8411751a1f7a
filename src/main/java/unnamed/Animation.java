/*
 * Positions a group of sprites built by SpriteFactory. setImages swaps in a base sprite plus up to
 * two extras and takes its size from the base. clearImages hands every child to
 * SpriteFactory.deleteSprite and then empties the list.
 */
package unnamed;

import java.util.Vector;

public final class Animation
  extends SpriteState
{
  public Vector children = new Vector();
  public int frame = 0;
  public int maxFrames = 2;
  public int speed = 2;
  public boolean visible = true;
  public float rotation3;
  public float offsetX;
  public float offsetY;
  private float tempX;
  private float tempY;
  
  public Animation(float posX, float posY) {
    this.posX = posX;
    this.posY = posY;
    this.offsetX = 0.0F;
    this.offsetY = 0.0F;
    this.rotation3 = 0.0F;
    this.scaleX = 0.0F;
    this.scaleY = 0.0F;
    this.tempX = (this.tempY = 0.0F);
  }
  
  public final void setImage(String name) {
    setImages(name, "", "");
  }
  
  /**
   * An empty second or third name skips that sprite. The first is always created, so children
   * holds one to three entries.
   */
  public final void setImages(String first, String second, String third) {
    GameCanvas2.getInstance().getHelper();
    Appearance base = SpriteFactory.createSprite(first);
    this.children.removeAllElements();
    this.children.addElement(base);
    if (second.length() > 0) {
      GameCanvas2.getInstance().getHelper();
      Sprite extra = SpriteFactory.createSprite(second);
      this.children.addElement(extra);
    }
    if (third.length() > 0) {
      GameCanvas2.getInstance().getHelper();
      Sprite extra = SpriteFactory.createSprite(third);
      this.children.addElement(extra);
    }
    // Only the base sprite sets the size, even when the extras differ.
    this.width = base.width;
    this.height = base.height;
    this.visible = true;
  }
  
  public final void clearImages() {
    for (int i = 0; i < this.children.size(); i++) {
      Sprite child = (Sprite)this.children.elementAt(i);
      GameCanvas2.getInstance().getHelper();
      SpriteFactory.deleteSprite(child);
    }
    this.children.removeAllElements();
  }
}
