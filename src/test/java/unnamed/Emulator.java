package unnamed;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import mcf.Application;

/**
 * Starts the MIDlet once per test run in MicroEmulator's headless host, loaded by the tests' own
 * class loader so that they can reach its state, and drives it as a player does.
 */
final class Emulator {
    static GameCanvasScreen screen;

    interface Condition {
        boolean holds();
    }

    static synchronized GameCanvas2 start() throws Exception {
        if (screen == null) {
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
        waitFor(() -> GameCanvas2.instance.activePanel == null);
        Thread.sleep(80);
    }
}
