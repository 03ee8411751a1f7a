/*
 * Base for input widgets: getHelper lazily creates one SpriteFactory per widget, and handle
 * reports that a cursor event went unhandled unless a subclass overrides it. flags is volatile, so
 * writes to it are visible to other threads.
 */
package unnamed;

public abstract class Widget {
    private SpriteFactory helper;
    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    public static int STATE_DONE = 2;
    public volatile int flags = 0;
    public int counter = 0;

    public final SpriteFactory getHelper() {
        if (helper == null) {
            helper = new SpriteFactory();
        }
        return helper;
    }

    public boolean handle(Cursor cursor) {
        return false;
    }
}
