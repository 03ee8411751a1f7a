/*
 * Holds a pointer position and event type; set overwrites all three fields together, and the
 * constructor goes through set.
 */
package unnamed;

public final class Cursor {
    public float x;
    public float y;
    public int type;

    public Cursor(int type, float x, float y) {
        set(1, -1.0f, -1.0f);
    }

    public final void set(int type, float x, float y) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
