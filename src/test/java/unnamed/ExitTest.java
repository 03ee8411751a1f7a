/*
 * Starts the game, which waits on the main menu (layout 13), taps its exit point and waits until
 * the emulator's current MIDlet is no longer the game's instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import mcf.Application;

public class ExitTest {
    @Test
    public void theMenuExitEndsTheMIDlet() throws Exception {
        GameCanvas2 game = Emulator.start();
        Emulator.tap(167, 370);
        Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Application.instance);
        assertTrue(Application.instance != null);
    }
}
