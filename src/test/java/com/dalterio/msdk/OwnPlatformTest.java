/*
 * Drives SJoyMSDK as a game would, with a player already logged in on the own account platform,
 * and checks what reaches the game's callback and the backends' records. setUp registers a fresh
 * account in AccountBackend, starts the game logged in with it and empties the recorded events, so
 * each test sees only the events it causes. The tests run the main looper through the game's idle
 * helpers until a condition holds. They then read the callbacks in game.events, the orders in
 * SdkBackend, or the Intents and dialogs that Robolectric captured.
 */
package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalterio.framework.config.UrlConstants;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.msdk.model.constant.MsdkConstant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import standin.AccountBackend;
import standin.SdkBackend;
import standin.TranslateService;

/**
 * The game's calls on the SDK's own account platform, through SJoyMSDK and the screens a player
 * uses, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPlatformTest {

    private OwnPlatformGame game;
    private SJoyMSDK sdk;
    private AccountBackend.Account player;

    @Before
    public void setUp() throws Exception {
        // The nanoTime remainder keeps at most eight digits, for example 12345678 gives
        // "own12345678", so a name already added is unlikely to come back; startLoggedIn must be
        // given the same password.
        player = AccountBackend.addAccount("own" + System.nanoTime() % 100000000, "secret123");
        game = OwnPlatformGame.startLoggedIn(player, "secret123");
        sdk = SJoyMSDK.getInstance();
        // Clearing after the start drops the login callback, so each test can compare the whole
        // events list with only the event it expects.
        game.events.clear();
    }

    @Test
    public void switchingToAnotherAccountGivesItsUidToTheGame() {
        AccountBackend.Account other = AccountBackend.addAccount("oth" + System.nanoTime() % 100000000, "secret456");
        // Runs the main-looper work still pending from the start before the switch flow opens.
        game.idle();
        sdk.userSwitch(game);
        // Chooses the other-account button on the switch screen by its resource name, then logs in
        // as the second account through the login screen.
        game.tap("rsdk_user_sa_other_btn");
        game.logIn(other.vname, "secret456");
        game.idleUntil(() -> !game.events.isEmpty());
        // The list holds exactly one entry, so the switch reached the game once, with the other
        // account's uid, and the SDK now reports that uid as well.
        assertEquals("[onUserSwitchSuccess " + other.uid + "]", game.events.toString());
        assertEquals(other.uid, sdk.getSdkUserUid());
    }

    @Test
    public void webPayCreatesTheOrderFromTheGamesValuesAndLeavingThePayPageGivesPayCancel() {
        HashMap<String, String> order = OwnPlatformGame.order();
        // A nanoTime order number lets the loop below pick this test's order out of every order
        // SdkBackend has kept.
        order.put(MsdkConstant.PAY_ORDER_NO, "G" + System.nanoTime());
        sdk.userPay(game, order);
        // A WebView in the view tree means the pay page has opened, and by then the order exists
        // on the server.
        game.idleUntil(() -> OwnPlatformGame.find(WebView.class::isInstance) != null);
        SdkBackend.Order created = null;
        // Keeps the last order whose game order number matches; null means the SDK never created
        // it.
        for (SdkBackend.Order o : SdkBackend.ORDERS.values()) {
            if (o.appOrderNo.equals(order.get(MsdkConstant.PAY_ORDER_NO))) {
                created = o;
            }
        }
        assertNotNull(created);
        // Amount, subject and uid must match the game's order values and the logged-in player.
        assertEquals(600, created.amountCent);
        assertEquals("60 gems", created.subject);
        assertEquals(player.uid, created.uid);
        String page = shadowOf((WebView) OwnPlatformGame.find(WebView.class::isInstance)).getLastLoadedUrl();
        // The trailing "&" makes the match end at the whole order number, so a page for "1234"
        // would not pass when the order is "123".
        assertTrue(page, page.contains("order_no=" + created.orderNo + "&"));

        View payDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A full back press is a down then an up event on the pay dialog's decor view; confirming
        // the dialog that follows finishes the cancel.
        payDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        payDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.tap("rsdk_common_md_confirm_btn");
        game.idleUntil(() -> !game.events.isEmpty());
        // Cancelling reaches the game as onPayFail carrying the cancel code.
        assertEquals("[onPayFail " + MsdkConstant.CALLBACK_PAY_CANCEL + "]", game.events.toString());
    }

    /** The game's web page and the error upload view (signed for the player); the game's ids. */
    @Test
    public void webPageAndErrorViewOpenTheirPages() {
        sdk.openSdkWebPage(game, "https://www.vendor.example/event", MsdkConstant.RS_WEB_NORMAL_TYPE);
        game.idle();
        // With the normal page type, the given address goes unchanged into the started
        // CommonWebActivity.
        assertEquals("https://www.vendor.example/event", startedWebPage());

        sdk.showUploadErrorView(game);
        game.idle();
        // The address must be COMMON_WEB_URL followed by a query in which device_id, a sign of
        // word characters and, last of all, uid appear in that order; the dots in COMMON_WEB_URL
        // act as regex wildcards but still match themselves.
        String errorView = startedWebPage();
        // signed for the player, and the ids the game reads are the ones it names
        assertTrue(errorView, errorView.matches(UrlConstants.COMMON_WEB_URL + "\\?.*&device_id=" + sdk.getSdkDev(game)
                + "&.*&sign=\\w+&.*&uid=" + player.uid));
        assertEquals(player.uid, sdk.getSdkUserUid());
        assertFalse(sdk.getSessionId(game).isEmpty());
    }

    /** The game's pause and resume reach the float ball, which goes and comes back. */
    @Test
    public void lifecycleReachesTheFloatBall() {
        // Each pause or resume is followed by an idle, so the float ball's posted view changes
        // have run before the lookup.
        assertNotNull(game.find("rsdk_fw_bl_content_rl"));
        game.controller.pause();
        game.idle();
        assertNull(game.find("rsdk_fw_bl_content_rl"));
        game.controller.resume();
        game.idle();
        assertNotNull(game.find("rsdk_fw_bl_content_rl"));
    }

    /** The game's translate call answers through the translation service. */
    @Test
    public void translateAnswersThroughTheService() throws Exception {
        // Installed before the call so the translate request made below is answered.
        TranslateService.install();
        // A one-element array lets the anonymous listener hand back a value; onFail fills it too,
        // so a failure shows as a JSON parse error instead of a ten-second wait.
        final String[] answer = new String[1];
        sdk.googleTranslate("你好", "en", "text", new GoogleTranslateListener() {
            public void onSuccess(String result) { answer[0] = result; }
            public void onFail(int code, String message) { answer[0] = code + " " + message; }
        });
        game.idleUntil(() -> answer[0] != null);
        JSONObject translation = new JSONObject(answer[0]).getJSONArray("translations").getJSONObject(0);
        // The translated text and the detected source language both come from the service's
        // answer.
        assertEquals("你好", translation.getString("translatedText"));
        assertEquals("zh-CN", translation.getString("detectedSourceLanguage"));
    }

    /**
     * Takes the next started activity from the application's shadow, so successive calls read
     * pages in the order they were started; with none started the intent is null and this throws.
     */
    private String startedWebPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(CommonWebActivity.EXTRA_URL);
    }
}
