/*
 * Mutable float pair, zero unless both coordinates are given.
 */
package unnamed;

public final class Vec2 {
    public float x, y;
    public Vec2() {
    	x=0.0f;
    	y=0.0f;
    }
    public Vec2(float x, float y) {
        this.x = x; this.y = y;
    }
}
