/*
 * Checks what the game's role calls send out after a login through the screens, by reading the
 * backends' records: SdkBackend.ROLE_REPORTS, TrackBackend.UPLOADS, SocketServer.ROLES and the
 * request log StandIn.LOG. These records are static and grow from test to test. So each test notes
 * the size or count it starts from, or matches on its own fresh account uid. count filters the log
 * by an exact request line, and tracked lists the upload events from a start index on.
 */
package com.dalterio.msdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.module.socket.SocketManager;
import com.dalterio.msdk.OwnPlatformGame;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.model.constant.MsdkConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AccountBackend;
import standin.SdkBackend;
import standin.SocketServer;
import standin.StandIn;
import standin.TrackBackend;

/**
 * The game's role calls on the own platform, after a login through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RaStarRoleTest {
    private OwnPlatformGame game;
    private AccountBackend.Account account;
    private SJoyMSDK sdk;

    @Before
    public void setUp() throws Exception {
        account = AccountBackend.addAccount("role" + System.nanoTime() % 100000, "pass1234");
        game = OwnPlatformGame.startLoggedIn(account, "pass1234");
        sdk = SJoyMSDK.getInstance();
    }

    /** An entered role reaches the backend's role report and tracking; its task reaches tracking. */
    @Test
    public void anEnteredRoleAndItsTaskReachTheRoleReportAndTracking() {
        // Uploads made before this point are skipped by tracked(uploads).
        int uploads = TrackBackend.UPLOADS.size();
        sdk.roleEnterGame(OwnPlatformGame.role("r7"));
        // A task is sent as the role's map plus a task id.
        HashMap<String, String> task = OwnPlatformGame.role("r7");
        task.put(MsdkConstant.SUBMIT_GAME_TASK_ID, "t1");
        sdk.submitRoleTask(task);
        // Waits for both tracking events and the role report, whose text joins the account uid,
        // the role id and "s1".
        game.idleUntil(() -> tracked(uploads).containsAll(List.of("role", "roleTask"))
                && SdkBackend.ROLE_REPORTS.contains(account.uid + " r7 s1"));
        assertTrue(String.valueOf(SdkBackend.ROLE_REPORTS), SdkBackend.ROLE_REPORTS.contains(account.uid + " r7 s1"));
        assertTrue(tracked(uploads).toString(), tracked(uploads).containsAll(List.of("role", "roleTask")));
    }

    /** Online again after offline connects with a new token and the role entered since. */
    @Test
    public void goingOnlineAgainConnectsForTheRoleEnteredSince() {
        sdk.roleEnterGame(OwnPlatformGame.role("first"));
        sdk.onlineGameRole(game);
        game.idleUntil(() -> SocketManager.getInstance().isConnected());
        // Token requests so far; binding null afterwards drops the connection, so the next online
        // call must connect again.
        int tokens = count("GET api.vendor.example/sdk/v1/token");
        SocketManager.getInstance().bind(null);

        sdk.roleEnterGame(OwnPlatformGame.role("second"));
        sdk.onlineGameRole(game);
        game.idleUntil(() -> SocketManager.getInstance().isConnected() && SocketServer.ROLES.contains("second"));
        // Exactly one more token request means the second connection fetched a new token, and the
        // last role the socket server saw is the one entered since.
        assertEquals(tokens + 1, count("GET api.vendor.example/sdk/v1/token"));
        assertEquals("second", SocketServer.ROLES.get(SocketServer.ROLES.size() - 1));
        SocketManager.getInstance().bind(null);
    }

    private static int count(String request) {
        // Filters a copy, so the shared log is left whole; only lines equal to the request in full
        // are counted.
        List<String> log = new ArrayList<>(StandIn.LOG);
        log.removeIf(line -> !line.equals(request));
        return log.size();
    }

    /** The events of the tracking uploads since the one given. */
    private static List<String> tracked(int from) {
        List<String> events = new ArrayList<>();
        // skip(from) drops the earlier uploads; with five uploads and from = 3, the events of the
        // fourth and fifth remain.
        TrackBackend.UPLOADS.stream().skip(from).forEach(upload -> events.add(upload.event));
        return events;
    }
}
