/*
 * Exercises SocketManager's report socket against SocketServer, whose static DOWN flag and
 * MESSAGES list the tests set and read. setUp resets the SDK's statics through
 * OwnPlatformGame.newProcess and notes where StandIn.LOG stands, so count sees only this test's
 * token and websocket requests. await runs pending main-looper work without moving its clock, so a
 * back-off delay passes only when a test moves the clock with idleFor. Each test ends with
 * bind(null).
 */
package com.dalterio.module.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalterio.module.socket.chat.ChatReporter;
import com.dalterio.msdk.OwnPlatformGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.SdkBackend;
import standin.SocketServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /** Where this test's requests start in the log that the tests of this JVM share. */
    private int start;
    private Activity activity;
    private SocketManager manager;

    @Before
    public void setUp() throws Exception {
        SdkBackend.install();
        // a socket that an earlier test of this JVM bound stays in the singleton
        OwnPlatformGame.newProcess();
        // StandIn.LOG lines are compared whole by count, as "METHOD host/path".
        start = StandIn.LOG.size();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = SocketManager.getInstance();
    }

    private int count(String request) {
        int n = 0;
        for (String line : StandIn.LOG.stream().skip(start).toList()) {
            if (line.equals(request)) n++;
        }
        return n;
    }

    /** Lets the network threads work while the main looper runs, without moving its clock. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Returns the condition's final value so callers can assert it; it stops trying after 10 s
        // of wall time.
        return condition.getAsBoolean();
    }

    @Test
    public void reconnectsAfterTenSecondsWithANewTokenAndThenCarriesTheReports() throws Exception {
        // With the server down, the first attempt makes one websocket request after a single token
        // request, and fails.
        SocketServer.DOWN = true;
        manager.bind(activity);
        assertTrue(String.valueOf(StandIn.LOG), await(() -> count("GET socket.vendor.example/sdk/v1/ws") == 1));
        int tokens = count("GET api.vendor.example/sdk/v1/token");
        assertEquals(1, tokens);

        // the server is back, but the client waits its back-off of 10 s
        SocketServer.DOWN = false;
        // 9.5 s of looper time stays short of the 10 s back-off. The real 500 ms sleep gives
        // threads time to act, so an unchanged token count shows no retry started early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        Thread.sleep(500);
        assertEquals(tokens, count("GET api.vendor.example/sdk/v1/token"));
        assertFalse(manager.isConnected());

        // 600 ms more puts the clock at 10.1 s, past the back-off. The reconnect fetches a new
        // token, so the count goes from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(await(manager::isConnected));
        assertEquals(tokens + 1, count("GET api.vendor.example/sdk/v1/token"));

        HashMap<String, String> chat = new HashMap<>();
        chat.put("where", "world");
        chat.put("guild_id", "g1");
        chat.put("message", "hello");
        chat.put("role_level", "9");
        chat.put("vip", "0");
        chat.put("pay", "0");
        chat.put("chat_timestamp", "1700000000");
        // The chat report must travel over the reconnected socket; the first message the server
        // received carries its text as JSON.
        ChatReporter.getInstance(activity).report(chat);
        assertTrue(await(() -> !SocketServer.MESSAGES.isEmpty()));
        assertTrue(SocketServer.MESSAGES.get(0).contains("\"message\":\"hello\""));
        manager.bind(null);
    }

    /** The report socket that the server closes normally opens again at the game's next bind. */
    @Test
    public void aSocketThatTheServerClosesNormallyOpensAgainAtTheNextBind() throws Exception {
        SocketServer.DOWN = false;
        manager.bind(activity);
        assertTrue(await(manager::isConnected));

        // Every connection is closed from the server side, and the manager has to notice that
        // before the rebind.
        SocketServer.closeAll();
        assertTrue(await(() -> !manager.isConnected()));
        manager.bind(activity);
        assertTrue(await(manager::isConnected));
        // Two websocket requests: one from the first bind and one from the rebind after the close.
        assertEquals(2, count("GET socket.vendor.example/sdk/v1/ws"));
        manager.bind(null);
    }
}
