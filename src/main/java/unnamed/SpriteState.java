/*
 * Position, size, transform and visibility fields shared by RootState and CellState, whose copy
 * constructors duplicate every field.
 */
package unnamed;

public class SpriteState {
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float translateX;
    public float translateY;
    public float skewX;
    public float skewY;
    public float scaleX;
    public float scaleY;
	public boolean hidden;
	public boolean flipH;
	public boolean flipV;
	public float rotation;
	public boolean flipped = false;
	public boolean locked;

	/**
	 * Starts neutral: scales are 1, translations, skews and rotation are 0, and all flags are
	 * false.
	 */
	public SpriteState() {
		skewX = 0.0f;
		skewY = 0.0f;
		translateX = 0.0f;
		translateY = 0.0f;
		scaleX = 1.0f;
		scaleY = 1.0f;
		locked = flipH = flipV = hidden = flipped = false;
		rotation = 0.0f;
	}
}
