/*
 * Checks the game's HTTP requests against the StubServer that Emulator starts and reaches as its
 * proxy. The checks cover the start statistics and their uid, paid hints read from the billing
 * count, and the SMS shop built from the payment options reply. A further case points the proxy at
 * a closed port. Hint checks rerun the last loading step through loadAgainWithAutoPlay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

/** The game's requests to its web server, answered by the stand-in Emulator starts. */
public class ServerTest {
    @Test
    public void endOfLoadingSendsStartStatisticsWithAUidTheNextStartKeeps() throws Exception {
        Emulator.start();
        String uid = RequestBuilder.uid;
        // waitFor polls until the server log holds a start_game request carrying this uid.
        Emulator.waitFor(() -> Emulator.server.log.stream()
                .anyMatch(r -> r.startsWith("/game/stats.php?cmd=start_game&udid=" + uid + "&version=")));
        // With uid cleared, buildUrl must recover the uid that the first start kept, not make a
        // new one; the assertion checks that.
        RequestBuilder.uid = null;
        RequestBuilder.buildUrl();
        assertEquals(uid, RequestBuilder.uid);
    }

    @Test
    public void paidHintsAreAddedOnceAndTheirPopupClosesOnATap() throws Exception {
        GameCanvas2 game = Emulator.start();
        int total = game.hintsTotal;
        // The server's count is keyed by uid and set 3 above lastHints, so the reply reports 3 new
        // hints.
        Emulator.server.paid.put(RequestBuilder.uid, game.lastHints + 3);
        loadAgainWithAutoPlay(game);
        assertTrue(game.hintPending);
        assertEquals(total + 3, game.hintsTotal);
        Emulator.tap(120, 200);
        assertFalse(game.hintPending);
        // The second load gets the same count from the server, and the assertions check that no
        // hints are added again.
        loadAgainWithAutoPlay(game);
        assertFalse(game.hintPending);
        assertEquals(total + 3, game.hintsTotal);
    }

    @Test
    public void hintDuringTheCooldownOpensTheSmsShopWithTheServersOperators() throws Exception {
        GameCanvas2 game = Emulator.start();
        // Leaves layout 13 first, as the tap at (120, 285) does in StartTest, so that the toolbar
        // belongs to the board.
        if (game.currentLayout == 13) {
            Emulator.tap(120, 285);
        }
        // The hint button while the cooldown runs.
        game.boardState.refreshTimeLimit();
        // x 48 is toolbar column 0, on the toolbar row at y 371.
        Emulator.tap(48, 371);
        assertEquals(30, game.currentLayout);
        // The send button asks for the payment options.
        Emulator.tap(120, 260);
        Emulator.waitFor(() -> game.currentLayout == 54);
        Emulator.settle();
        Vector items = game.paymentScreen.items;
        // The country and the three rows come from the get_phone2.php reply, which the server
        // builds from phone.txt.
        assertEquals("GB", game.userCountry);
        assertEquals(3, items.size());
        LogEntry second = (LogEntry) items.elementAt(1);
        assertEquals("1.50 GBP HINTS 80020 Operator B MO", second.price + " " + second.currency + " "
                + second.prefix + " " + second.number + " " + second.operator + " " + second.billingType);
        assertEquals("Operator C", ((LogEntry) items.elementAt(2)).operator);
        // The second row; rows are 48 high from y 36.
        Emulator.tap(120, 36 + 48 + 24);
        assertEquals(30, game.currentLayout);
        // assertSame checks that the chosen row's own entry object becomes the carrier.
        assertSame(second, game.smsScreen.carrier);
        // The back button, twice.
        Emulator.tap(192, 371);
        assertEquals(1, game.currentLayout);
        Emulator.tap(192, 371);
        assertEquals(13, game.currentLayout);
    }

    @Test
    public void aRequestThatFailsLeavesTheGameRunning() throws Exception {
        GameCanvas2 game = Emulator.start();
        int total = game.hintsTotal;
        Emulator.server.paid.put(RequestBuilder.uid, game.lastHints + 3);
        // Binding port 0 and closing the socket gives a port with nothing listening, so every
        // request through the proxy fails to connect.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            loadAgainWithAutoPlay(game);
        } finally {
            // The finally block restores the server's port even when loading throws, so later
            // tests reach the server again.
            System.setProperty("http.proxyPort", String.valueOf(Emulator.server.port()));
        }
        assertEquals(total, game.hintsTotal);
        assertFalse(game.hintPending);
        Emulator.tap(120, 285);
        assertEquals(1, game.currentLayout);
        Emulator.tap(192, 371);
        assertEquals(13, game.currentLayout);
    }

    /**
     * Runs the last loading step again, assets included, as the next start does with autoPlay
     * saved as set, and waits for the hint reply: the step's new SmsScreen has state 0 until
     * onResult sets -1.
     */
    private static void loadAgainWithAutoPlay(GameCanvas2 game) throws InterruptedException {
        game.autoPlay = true;
        // Clearing initialized and setting loadStep to 6 makes the loading loop run its last step
        // again.
        game.initialized = false;
        game.loadStep = 6;
        game.nextScreenState = 0;
        Emulator.waitFor(() -> game.nextScreenState == 1 && game.screenState == 1 && game.smsScreen.state == -1);
        Emulator.settle();
    }
}
