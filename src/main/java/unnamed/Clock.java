/*
 * Lazily creates a single shared Clock the first time it is needed; init and refresh do nothing
 * else but make sure that instance exists.
 */
package unnamed;

public final class Clock {
    private static Clock instance = null;

    private static Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static void refresh() {
        getInstance();
    }
}
