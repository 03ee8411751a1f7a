/*
 * SpriteState that also carries an Area shape, with a copy constructor used when a Group is
 * duplicated.
 */
package unnamed;

public final class CellState extends SpriteState {
	public Area shape;
    public CellState() {}
    public CellState(Area area) { this.shape = area; }
    /**
     * The copy gets a new Area built from the source shape, and each SpriteState field is copied
     * by hand, so a new field there needs a line here too.
     */
    public CellState(CellState from) {
        this.shape = new Area(from.shape);
        this.posX = from.posX;
        this.posY = from.posY;
        this.width = from.width;
        this.height = from.height;
        this.translateX = from.translateX;
        this.translateY = from.translateY;
        this.skewX = from.skewX;
        this.skewY = from.skewY;
        this.scaleX = from.scaleX;
        this.scaleY = from.scaleY;
        flipped = from.flipped;
        hidden = from.hidden;
        flipH = from.flipH;
        flipV = from.flipV;
        rotation = from.rotation;
        locked = from.locked;
    }
}
