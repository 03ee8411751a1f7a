/*
 * Loads a sprite's image from resource bytes and draws it at its top-left corner. Paths under
 * "groups/" also load a reduced copy from "groups_small". drawInternal swaps in that copy when the
 * full image is wider than the target width given to drawScaled. Paths under "elements/" get the
 * shared elementBackground image drawn over them at the same point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite
  extends Appearance
{
  private boolean isElement;
  public String path;
  private Image image;
  private Image smallImage;
  private int frameMode;
  
  public Sprite(String path)
  {
    this.path = path;
    this.isElement = ((path != null) && (path.startsWith("elements/")));
    boolean bool = (path != null) && (path.startsWith("groups/"));
    Random.indexOfName(path);
    if (!bool) this.image = loadImage(path);
    if (bool) {
      this.image = loadImage(path);
      
      // Group images also have a reduced version used when drawn small
      String smallPath = "groups_small" + path.substring(path.indexOf("/"));
      this.frameMode = 1;
      this.smallImage = loadImage(smallPath);
    } else {
      this.frameMode = -1;
    }
  }
  
  /**
   * Returns null when the bytes are missing. A decode that reports width 0 triggers a garbage
   * collection and another try, up to three tries. After the third, the zero-width image is
   * returned.
   */
  private Image loadImage(String resource) {
    byte[] data;
    if ((data = StringTable.loadBytes(resource)) == null) return null;
    int attempts = 0;
    Image loaded = null;
    // Retry after a garbage collection while the decoded image reports no width
    while ((loaded = Image.createImage(data, 0, data.length)) != null)
    {
      this.width = loaded.getWidth();
      this.height = loaded.getHeight();
      if (this.width == 0.0F) {
        System.gc();
        Runtime.getRuntime().gc();
        Clock.init();
      }
      attempts++;
      if ((this.width != 0.0F) || (attempts >= 3))
        return loaded;
    }
    
    new StringBuffer("image null for ").append(resource);
    
    Clock.refresh();
    
    return null;
  }
  
  public final void release() {
    new StringBuffer("delete image ").append(this.path);
    Clock.init();
    if (this.image != null) this.image = null;
    if (this.smallImage != null) this.smallImage = null;
  }
  
  public final void draw(Graphics graphics, float x, float y) {
    this.scale[0] = x;
    this.scale[1] = y;
    drawInternal(graphics, 0.0F);
  }
  
  public final void drawScaled(Graphics graphics, float x, float y, float targetWidth, float targetHeight) {
    this.scale[0] = x;
    this.scale[1] = y;
    // The ratios hold only for this draw and are reset to 1 afterwards; for example, a width of 40
    // drawn at 20 gives 0.5.
    this.tint[0] = (targetWidth / this.width);
    this.tint[1] = (targetHeight / this.height);
    drawInternal(graphics, targetWidth);
    this.tint[0] = 1.0F;
    this.tint[1] = 1.0F;
  }
  
  private void drawInternal(Graphics graphics, float targetWidth) {
    // A color whose fourth entry is 0 skips drawing entirely.
    if ((this.color != null) && (this.color.length > 3) && (this.color[3] == 0.0F)) return;
    int i = (int)this.scale[0];
    int j = (int)this.scale[1];
    
    Image current = this.image;
    if ((this.frameMode >= 0) && (targetWidth > 0.0F) && (this.image != null) && (this.image.getWidth() > targetWidth)) current = this.smallImage;
    if (current != null) {
      graphics.drawImage(current, i, j, 20);
    } else {
      new StringBuffer("Sprite:onPrivateDraw: img is null: ").append(this.path);
      Clock.init();
    }
    if (this.isElement) graphics.drawImage(GameCanvas2.getInstance().elementBackground.image, i, j, 20);
  }
}
