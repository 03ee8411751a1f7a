/*
 * Pauses and restarts the MIDlet through MicroEmulator's bridge and checks that a discovery, the
 * journal and the start request to the web server survive it, then checks the save store slot by
 * slot after its cached buffer is dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;


public class LifecycleTest {
    @Test
    public void aPausedGameResumesFromItsSavedState() throws Exception {
        GameCanvas2 game = Emulator.board("Nature", "Powers");
        // Dragging Life from the right half onto Flatlands on the left makes one discovery, Human,
        // which the resumed game must still show with one journal entry.
        Emulator.drag(Emulator.find("Life", false, 1), Emulator.find("Flatlands", false, 0));
        // The bridge keeps its contexts in a private map, read here by reflection; the context
        // that is not the launcher belongs to the game.
        java.lang.reflect.Field contexts = MIDletBridge.class.getDeclaredField("midletContexts");
        contexts.setAccessible(true);
        MIDletAccess host = null;
        for (Object context : ((java.util.Map) contexts.get(null)).values()) {
            if (!((MIDletContext) context).isLauncher()) {
                host = ((MIDletContext) context).getMIDletAccess();
            }
        }
        java.lang.reflect.Field renderLoop = GameCanvasScreen.class.getDeclaredField("renderLoop");
        renderLoop.setAccessible(true);
        Thread loop = (Thread) renderLoop.get(Emulator.screen);
        // Requests the stub server has logged so far; only later ones count as sent by the resumed
        // start.
        int sent = Emulator.server.log.size();
        // a request still running and one queued when the game pauses
        Thread[] worker = new Thread[1];
        TaskQueue.getInstance().enqueue(() -> {
            worker[0] = Thread.currentThread();
            try { Thread.sleep(300); } catch (InterruptedException e) { }
        });
        TaskQueue.getInstance().enqueue(() -> { });
        Emulator.waitFor(() -> worker[0] != null);
        host.pauseApp();
        // Join returns only once the worker thread has ended, so the pause must stop TaskQueue's
        // thread, not just let the sleeping task finish.
        worker[0].join();
        // the paused screen stops drawing
        loop.join(2000);
        assertFalse(loop.isAlive());
        // a new process reads the record store afresh
        java.lang.reflect.Field slots = StringTable.class.getDeclaredField("slots");
        slots.setAccessible(true);
        // Clearing the cached buffer makes the next slots() call read record 1 of the save store
        // again.
        slots.set(null, null);
        // With screen null Emulator.start waits for the new canvas, and since Application.instance
        // stays set no second headless host is launched.
        Emulator.screen = null;
        host.startApp();
        GameCanvas2 resumed = Emulator.start();
        assertNotSame(game, resumed);
        // the resumed start still reaches the web server
        Emulator.waitFor(() -> Emulator.server.log.stream().skip(sent).anyMatch(r -> r.startsWith("/game/stats.php?cmd=start_game")));
        // The menu's continue item must bring back the saved board at layout 1.
        Emulator.tap(120, 285);
        assertEquals(1, resumed.currentLayout);
        assertTrue(resumed.getState("Human").unlocked);
        assertEquals(1, resumed.journal.items.size());
    }

    @Test
    public void theStoreKeepsEachSlotAcrossAReloadAndDefaultsTheRest() throws Exception {
        Emulator.start();
        // Slots are byte offsets: the long fills 630 to 637 and the int 2000 to 2003, so 2004 was
        // never written and reads give the default passed in.
        StringTable.saveLong(1234567890123L, 630);
        StringTable.saveBoolean(true, 1);
        StringTable.saveInt(-7, 2000);
        StringTable.commit();
        java.lang.reflect.Field slots = StringTable.class.getDeclaredField("slots");
        slots.setAccessible(true);
        // Dropping the buffer after commit makes each read below come from the stored record
        // rather than memory.
        slots.set(null, null);
        assertEquals(1234567890123L, StringTable.combineLongs(630, 0L));
        assertTrue(StringTable.combineFlag(1, false));
        assertEquals(-7, StringTable.combineInts(2000, 0));
        assertEquals(-1, StringTable.combineInts(2004, -1));
        assertFalse(Numbers.combineFlag(2004, false));
    }
}
