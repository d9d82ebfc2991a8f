/*
 * Drives LogCollectService against the backend that SdkBackend.install sets up, and checks that
 * each event is either posted once or kept in the retry queue file that EventQueueStore reads.
 * Each test builds a service on the Robolectric application, enqueues an event with its own action
 * id, and pumps the main looper until the form shows up in TrackBackend.COLLECTED or the queue
 * file changes. Then it shuts the service down. TrackBackend.COLLECTED and StandIn.LOG are static
 * and shared by every test in the JVM, so each check filters by action id or counts only the
 * entries added after a remembered size.
 */
package com.dalterio.module.datacollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalterio.module.datacollect.info.CollectDataInfo;
import com.dalterio.module.datacollect.info.PropertiesInfo;
import com.dalterio.module.datacollect.storage.EventQueueStore;
import com.dalterio.open.http.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import standin.SdkBackend;
import standin.StandIn;
import standin.TrackBackend;

@RunWith(RobolectricTestRunner.class)
public class LogCollectServiceTest {
    private Context context;
    private String retryFile;

    @Before
    public void setUp() {
        SdkBackend.install();
        context = RuntimeEnvironment.getApplication();
        // The retry queue's file under the app's files dir. retried reads this file directly, so
        // the checks see the queue as it stands on disk rather than in memory.
        retryFile = new File(context.getFilesDir(), "rsCol/track.config").getAbsolutePath();
    }

    /**
     * Only appId, the action id inside the properties and the retry count vary; the session,
     * caller, channel and type fields are fixed. The timestamp is the current time in
     * milliseconds, as a string.
     */
    private static CollectDataInfo event(String appId, String action, int retries) {
        return new CollectDataInfo().setSessionId("s1").setFrom("android-sdk").setCallerVer("6.4.0")
                .setType("action-tracking").setCchId("320").setAppId(appId).setVer("1.0")
                .setTs(String.valueOf(System.currentTimeMillis())).setRetryCount(retries)
                .setProperties(new PropertiesInfo().setVer("1.0").setSceneId("init").setChildSceneId("init")
                        .setActionId(action).setMessage(""));
    }

    /**
     * Returns the first queued event whose properties carry this action id. Null means the event
     * is not in the queue, either because it was sent or because it was dropped.
     */
    private CollectDataInfo retried(String action) {
        for (CollectDataInfo info : EventQueueStore.readQueue(retryFile)) {
            if (action.equals(info.getProperties().getActionId())) return info;
        }
        return null;
    }

    /**
     * Matches when the action appears anywhere inside the form's "properties" value, so each
     * test's action id must not occur inside another's.
     */
    private int sent(String action) {
        int n = 0;
        for (java.util.Map<String, String> form : TrackBackend.COLLECTED) {
            if (form.get("properties").contains(action)) n++;
        }
        return n;
    }

    /** Runs the main looper (where the answers arrive) until the condition holds or 10 s pass. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of wall time. Each pass moves the main looper's clock 100 ms ahead
        // and sleeps 50 ms so that network threads can post their answers. On timeout the method
        // just returns, and the asserts that follow report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void deliversAnEventOfTheRegisteredGame() throws Exception {
        LogCollectService service = new LogCollectService(context);
        // an action of this test alone: other tests' events reach the same backend
        service.enqueue(event("10086", "delivered-once", 0));
        // The assert after shutdown repeats this count, so a second copy of the event sent before
        // shutdown would fail the test. A null retried shows the event never entered the retry
        // queue.
        await(() -> sent("delivered-once") == 1);
        service.shutdown();
        assertEquals(1, sent("delivered-once"));
        assertEquals(null, retried("delivered-once"));
    }

    @Test
    public void refusedUploadIsRetriedThenDroppedAtItsLimit() throws Exception {
        LogCollectService service = new LogCollectService(context);
        // an app the backend does not know: every upload is refused
        service.enqueue(event("999", "refused-fresh", 0));
        // The first refusal puts the event back with its retry count raised from 0 to 1.
        await(() -> retried("refused-fresh") != null && retried("refused-fresh").getRetryCount() == 1);
        assertEquals(1, retried("refused-fresh").getRetryCount());
        service.shutdown();

        // one retry short of the limit: tried once more, then dropped
        new File(retryFile).delete();
        // With the file deleted, the event stored next is the only one in the queue.
        EventQueueStore store = new EventQueueStore(context);
        // Stored with 59 retries: one more refused upload brings the count to 60, and the event
        // leaves the queue instead of going back in.
        store.addRetry(event("999", "refused-old", 59));
        // No enqueue call follows, so growth of StandIn.LOG past this size shows that the new
        // service posted the queued event of its own accord.
        int posts = StandIn.LOG.size();
        service = new LogCollectService(context);
        await(() -> StandIn.LOG.size() > posts && retried("refused-old") == null);
        service.shutdown();
        assertTrue(StandIn.LOG.size() > posts);
        assertEquals(null, retried("refused-old"));
    }

    /** An event whose upload finds no network (the proxy's port closed) is kept in the retry queue. */
    @Test
    public void anUploadThatFailsAtTheNetworkIsKeptForRetry() throws Exception {
        // Relies on https.proxyPort already being set: the finally block restores this value, and
        // System.setProperty rejects a null one.
        String port = System.getProperty("https.proxyPort");
        // Port 0 binds any free port. Closing the socket when the try ends leaves a port that
        // nothing listens on, so connections through the proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Evicting pooled connections forces the next request to open a new one through the
        // changed port, instead of reusing one opened by an earlier test.
        OkGo.getOkHttpClient().connectionPool().evictAll();
        LogCollectService service = new LogCollectService(context);
        try {
            service.enqueue(event("10086", "no-network", 0));
            await(() -> retried("no-network") != null);
        } finally {
            service.shutdown();
            System.setProperty("https.proxyPort", port);
        }
        assertTrue(retried("no-network") != null);
        assertEquals(0, sent("no-network"));
    }
}
