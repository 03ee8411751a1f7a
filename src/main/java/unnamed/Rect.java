/*
 * Float rectangle with int and float constructors.
 */
package unnamed;

public final class Rect {
    public float x, y, width, height;

    public Rect() {}
    public Rect(int x, int y, int w, int h) {
        this.x = x; this.y = y;
        this.width = w; this.height = h;
    }
    
    public Rect(float x, float y, float w, float h) {
        this.x = x; this.y = y;
        this.width = w; this.height = h;
    }

	/**
	 * Edges count as inside: with x 0 and width 10, both 0 and 10 hit.
	 */
	public final boolean contains(int px, int py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
