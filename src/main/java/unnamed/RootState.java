/*
 * SpriteState that also carries a Category image.
 */
package unnamed;

public final class RootState extends SpriteState {

	public Category image;

	public RootState() { 
	}

	/**
	 * The copy gets a new Category only when the source has one, else image stays null; every
	 * SpriteState field is then copied by hand.
	 */
	public RootState(RootState from) {
		if (from.image != null) {
			image = new Category(from.image);
		}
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
