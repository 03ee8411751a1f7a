package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import mcf.Application;
import server.StubServer;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless host, loaded by the tests' own
 * class loader so that they can reach its state, and drives it as a player does.
 */
final class Emulator {
    static GameCanvasScreen screen;
    static StubServer server;

    interface Condition {
        boolean holds();
    }

    static synchronized GameCanvas2 start() throws Exception {
        if (screen == null) {
            // Application.instance outlives a cleared screen, so a restart after pause waits for a
            // new screen without launching again.
            if (Application.instance == null) {
                // The game's web server stand-in on a free port, reached as the MIDlet's HTTP proxy.
                server = new StubServer(0);
                System.setProperty("http.proxyHost", "localhost");
                System.setProperty("http.proxyPort", String.valueOf(server.port()));
                // 240 wide makes 120 the split between halves that find and tap coordinates
                // assume.
                Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "src/test/resources/program.jad", "--resizableDevice", "240", "400", "mcf.Application"});
            }
            waitFor(() -> Application.instance != null && Display.getDisplay(Application.instance).getCurrent() != null);
            screen = (GameCanvasScreen) Display.getDisplay(Application.instance).getCurrent();
            // Layout 13 is the main menu, where a fresh start lands.
            waitFor(() -> GameCanvas2.instance != null && GameCanvas2.instance.currentLayout == 13);
        }
        return GameCanvas2.instance;
    }

    static void waitFor(Condition condition) throws InterruptedException {
        // Polls every 20 ms and gives up after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Presses and releases at one point, a few frames apart, and waits for the transition to end.
     */
    static void tap(int x, int y) throws InterruptedException {
        screen.pointerPressed(x, y);
        Thread.sleep(120);
        screen.pointerReleased(x, y);
        Thread.sleep(120);
        settle();
    }

    /**
     * Presses on one sprite, drags in steps to another and releases there.
     */
    static void drag(SpriteState from, SpriteState to) throws InterruptedException {
        int x0 = (int) (from.posX + from.width / 2), y0 = (int) (from.posY + from.height / 2);
        int x1 = (int) (to.posX + to.width / 2), y1 = (int) (to.posY + to.height / 2);
        screen.pointerPressed(x0, y0);
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(60);
            // Four equal steps: from x 10 to 130 the drag passes 40, 70, 100 and 130.
            screen.pointerDragged(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        Thread.sleep(60);
        screen.pointerReleased(x1, y1);
        Thread.sleep(120);
        settle();
    }

    static void tapOn(SpriteState s) throws InterruptedException {
        tap((int) (s.posX + s.width / 2), (int) (s.posY + s.height / 2));
    }

    /**
     * The board's group tile (tiles) or element cell of that name, in the given half (0 left,
     * 1 right, -1 either).
     */
    static SpriteState find(String name, boolean tiles, int half) {
        Vector v = new Vector();
        if (tiles) {
            // onLoad gives copies of the group tiles; onSave gives the element cells themselves.
            GameCanvas2.instance.currentScreen.onLoad(v);
        } else {
            GameCanvas2.instance.currentScreen.onSave(v);
        }
        for (int i = 0; i < v.size(); i++) {
            SpriteState s = (SpriteState) v.elementAt(i);
            String n = tiles ? ((RootState) s).image.name : ((CellState) s).shape.name;
            // posX < 120 places a sprite in the left half of the 240-wide view.
            if (n.equals(name) && (half < 0 || (s.posX < 120) == (half == 0))) {
                return s;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * A new game, on the main menu.
     */
    static GameCanvas2 menu() throws Exception {
        GameCanvas2 game = start();
        // Reset and menu switch are done while holding the screen's monitor, like the other direct
        // state changes in these tests.
        synchronized (screen) {
            game.restartGame(1);
            game.changeLayout(13, false);
        }
        settle();
        return game;
    }

    /**
     * Starts a new game from the main menu's continue item, with the two groups open.
     */
    static GameCanvas2 board(String left, String right) throws Exception {
        GameCanvas2 game = menu();
        tap(120, 285);
        tapOn(find(left, true, 0));
        tapOn(find(right, true, 1));
        return game;
    }

    static void settle() throws InterruptedException {
        // The main menu's frames do not run the transition panel down, so it may stay set there.
        waitFor(() -> GameCanvas2.instance.activePanel == null || GameCanvas2.instance.currentLayout == 13);
        // Gives one or more frames time to draw the settled state.
        Thread.sleep(80);
    }
}
