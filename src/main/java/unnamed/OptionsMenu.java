/*
 * Holds the sprites of an options screen and lays them out. The constructor gives each sprite a
 * starting position. load runs at most once, because of the loaded flag: it loads the images,
 * spaces five sprites across the screen with equal gaps, and registers three of them as
 * clickables.
 */
package unnamed;

import java.util.Vector;

public final class OptionsMenu {

  public Sprite background;
  /**
   * Filled only by load, in the order arrowDrag, hole, planet.
   */
  public Vector clickables = new Vector();
  public Vector items = new Vector();
  /**
   * Vertical positions are offsets from this value: line1 starts at y 102 and line2 at y 112.
   */
  private final static int DEFAULT_Y = 8;
  private AnimatedSprite line1 = new AnimatedSprite(0, DEFAULT_Y + 94);
  private AnimatedSprite line2 = new AnimatedSprite(0, DEFAULT_Y + 104);
  public AnimatedSprite title = new AnimatedSprite(140, DEFAULT_Y + 10);
  private AnimatedSprite planet;
  public AnimatedSprite arrowDrag;
  public AnimatedSprite hole;
  public AnimatedSprite ribbon;
  public AnimatedSprite edge;
  public AnimatedSprite corner;
  public AnimatedSprite stars;
  private AnimatedSprite language;

  public boolean loaded = false;
  public boolean active = false;

  public OptionsMenu() {
    stars = new AnimatedSprite(150, 32);
    planet = new AnimatedSprite(5, 161);
    arrowDrag = new AnimatedSprite(74, 157);
    hole = new AnimatedSprite(148, 140);
    ribbon = new AnimatedSprite(13, DEFAULT_Y + 97);
    edge = new AnimatedSprite(1, DEFAULT_Y + 24);
    corner = new AnimatedSprite(11, 190);
    language = new AnimatedSprite(40, 37);
  }

  public final void load() {
    // The early return keeps a second call from reloading the images and from appending the three
    // clickables again.
    if (this.loaded) {
      return;
    }
    GameCanvas2 gc = GameCanvas2.getInstance();
    gc.getHelper();

    this.background = SpriteFactory.createSprite("interface/blank_element.png");
    this.line1.load("options/line1.png");
    this.line2.load("options/line2.png");
    this.planet.load("options/planet.png");
    // The path depends on StringTable.language at the time load runs; because loaded blocks later
    // passes, a language change afterward does not reload this image.
    this.arrowDrag.load("langs/320_" + StringTable.language + "/options/arrow_drag.png");
    this.hole.load("options/hole.png");
    this.language.load("interface/language.png");

    float x;
    float x2;
    // A quarter of the free width is never split: the 16-pixel left margin and 55 more pixels come
    // off first, and the rest is divided by 6f so the gap keeps its fraction. Example: a 240-pixel
    // screen with the five widths summing to 109 gives (240-16-55-109)/6 = 10.
    float gap = (gc.screenWidth - 16 - 55 - this.line1.width - this.line2.width - this.title.width - this.ribbon.width - this.hole.width) / 6f;
    x = 16 + gap;
    this.title.posX = x;
    // This replaces the constructor's y of 18 with 80.
    this.title.posY = DEFAULT_Y + 72;

    // Each sprite starts one gap past the right edge of the one before. With x = 26, a gap of 10
    // and a title 40 wide, line1 lands at 76.
    x2 = x + (gap + this.title.width);
    this.line1.posX = x2;

    x2 = x2 + (gap + this.line1.width);
    this.ribbon.posX = x2;

    x2 = x2 + (gap + this.ribbon.width);
    this.line2.posX = x2;

    x2 = x2 + (gap + this.line2.width);
    this.hole.posX = x2;

    // arrowDrag and planet take fixed offsets from the hole's x, replacing the x values the
    // constructor gave them.
    this.arrowDrag.posX = x2 + 17;

    this.planet.posX = x2 + 21;
    this.clickables.addElement(this.arrowDrag);
    this.clickables.addElement(this.hole);
    this.clickables.addElement(this.planet);
    this.loaded = true;
  }

}
