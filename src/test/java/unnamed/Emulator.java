package unnamed;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import mcf.Application;
import server.StubServer;

/**
 * Starts the MIDlet once per test run in MicroEmulator's headless host, loaded by the tests' own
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
            // The game's web server stand-in on a free port, reached as the MIDlet's HTTP proxy.
            server = new StubServer(0);
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400", "mcf.Application"});
            waitFor(() -> Application.instance != null && Display.getDisplay(Application.instance).getCurrent() != null);
            screen = (GameCanvasScreen) Display.getDisplay(Application.instance).getCurrent();
            waitFor(() -> GameCanvas2.instance != null && GameCanvas2.instance.currentLayout == 13);
        }
        return GameCanvas2.instance;
    }

    static void waitFor(Condition condition) throws InterruptedException {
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

    static void settle() throws InterruptedException {
        // The main menu's frames do not run the transition panel down, so it may stay set there.
        waitFor(() -> GameCanvas2.instance.activePanel == null || GameCanvas2.instance.currentLayout == 13);
        Thread.sleep(80);
    }
}
