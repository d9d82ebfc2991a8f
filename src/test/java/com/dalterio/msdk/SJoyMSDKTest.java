/*
 * Tests SJoyMSDK's init, login, pay, exit, extends and privacy flows on a plain Robolectric
 * Activity rather than the game helper's screens. setUp installs SdkBackend, starts a new SDK
 * process, marks the privacy policy as agreed and idles for a second. Most tests then call init,
 * which flags the app debuggable, runs doInit and clears the onInitSuccess it expects. Callbacks
 * reach the events list through the recorder, and await runs the main looper until enough have
 * arrived. The debuggable flag decides whether init gets past the package check; the release test
 * clears it and gets a dialog instead of a callback.
 */
package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.dallevex.berry.client.BerryEventDispatcher;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.model.constant.MsdkConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.SdkBackend;

@RunWith(RobolectricTestRunner.class)
public class SJoyMSDKTest {

    /**
     * Callbacks in the order they fire, each as one string built by the recorder, such as
     * "onPayFail " followed by the message.
     */
    private final List<String> events = new ArrayList<>();
    private final SJoyMsdkCallback callback = OwnPlatformGame.recorder(events, "token");
    private Activity activity;
    private SJoyMSDK sdk;

    @Before
    public void setUp() throws Exception {
        SdkBackend.install();
        OwnPlatformGame.newProcess();
        sdk = SJoyMSDK.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a returning player who agreed to the privacy policy before
        DeviceInfo2.setPrivacyAgreed(activity, true);
        // Advancing the looper clock by a second runs delayed work from setup and puts the first
        // SDK call well past the 300 ms window of any earlier call; the tests idle for a second
        // before later calls for the same reason.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void developmentBuild() {
        // The flag stays set on the shared ApplicationInfo for the rest of the test; the release
        // test clears it itself.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** Runs the main looper until the number of events reaches count (or 10 s pass). */
    private void await(int count) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, about 10 s, stopping early once count is
        // reached; the sleep lets work on other threads advance. A timeout does not fail here, so
        // a missing callback shows up in the assertion that follows.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs any work posted by the last callback before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() throws InterruptedException {
        developmentBuild();
        sdk.doInit(activity, "10086", callback);
        await(1);
        // Init must end with exactly one callback; clearing it gives callers an empty list.
        assertEquals("[onInitSuccess]", events.toString());
        events.clear();
    }

    @Test
    public void initReachesOnInitSuccessAndASecondInitGivesNoSecondCallback() throws Exception {
        init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second doInit comes a second later so the 300 ms guard does not refuse it; the count
        // is never reached, so await runs its whole loop and the list stays empty.
        sdk.doInit(activity, "10086", callback);
        await(1);
        assertEquals("[]", events.toString());
    }

    @Test
    public void payBeforeLoginFails() throws Exception {
        init();
        // No await: the assertion right after shows the not-logged-in failure is reported inside
        // userPay itself.
        sdk.userPay(activity, OwnPlatformGame.order());
        assertEquals("[onPayFail 支付失败，用户未登录！]", events.toString());
    }

    @Test
    public void channelLoginIsVerifiedByTheServerAndPayWithAnEmptyFieldFails() throws Exception {
        init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sdk.userLogin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // the channel's login screen answers with the player's channel account
        BerryEventDispatcher.getInstance().sendLoginResult(true, "{\"unionid\":\"u-42\",\"accessToken\":\"cch-token\"}");
        await(1);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("onLoginSuccess "));
        // The text after "onLoginSuccess " is the token SdkBackend issued; looking it up gives the
        // server's user, and an unknown token makes user null and the next line throw.
        SdkBackend.User user = SdkBackend.TOKENS.get(events.get(0).substring("onLoginSuccess ".length()));
        assertEquals(user.uid, sdk.getSdkUserUid());
        events.clear();

        HashMap<String, String> order = OwnPlatformGame.order();
        // Blanking one field of an otherwise complete order is enough for the empty-field failure.
        order.put("role_name", "");
        sdk.userPay(activity, order);
        await(1);
        assertEquals("[onPayFail 支付参数为空]", events.toString());
    }

    /** The init answer sets the exit dialog to its normal mode (banner and entries). */
    @Test
    public void exitConfirmedInTheExitDialogReachesOnExitGameSuccess() throws Exception {
        init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sdk.doExitGame(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The id is looked up by resource name at run time and the view is searched in the
        // dialog's own window.
        int id = activity.getResources().getIdentifier("rsdk_exit_n_exit_btn", "id", activity.getPackageName());
        dialog.getWindow().getDecorView().findViewById(id).performClick();
        await(1);
        assertEquals("[onExitGameSuccess]", events.toString());
    }

    @Test
    public void anExtendsCallOfATypeThePlatformDoesNotHandleIsAnsweredUnsupported() throws Exception {
        init();
        Bundle bundle = new Bundle();
        bundle.putString(MsdkConstant.EXTEND_API_TYPE, "no_such_api");
        List<RSExtendResult> results = new ArrayList<>();
        // results::add serves as the callback; one idle is enough, and the answer carries the
        // unsupported code and echoes the requested type.
        sdk.callExtendsAPI(activity, bundle, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(RSExtendResult.CODE_UNSUPPORTED, results.get(0).getCode());
        assertEquals("no_such_api", results.get(0).getType());
    }

    @Test
    public void aCallWithin300msOfTheLastIsRefused() throws Exception {
        init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sdk.userSwitch(activity);
        // The second call comes with no idle in between, well inside 300 ms; only its refusal is
        // recorded, since the first switch has reported nothing without a looper run.
        sdk.userSwitch(activity);
        assertEquals("[onUserSwitchFail user switch fail. api call fast.]", events.toString());
    }

    @Test
    public void aReleasePackageStopsAtTheGenuinePackageCheck() throws Exception {
        // Clearing the flag makes a release package; the check stops init with an AlertDialog
        // showing the exact message asserted below, and nothing reaches the callback.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        sdk.doInit(activity, "10086", callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("非正版应用", shadowOf(dialog).getMessage().toString());
        assertEquals("[]", events.toString());
    }

    @Test
    public void thePrivacyDialogShowsTheServersTextAndAgreeingAnswersZero() throws Exception {
        // Undoes setUp's agreement so the privacy dialog is shown.
        DeviceInfo2.setPrivacyAgreed(activity, false);
        developmentBuild();
        sdk.showPrivacyPolicy(activity, new com.dalterio.framework.callback.RSPolicyResult() {
            @Override
            public void onResult(int code) {
                events.add("policy " + code);
            }
        });
        agreeToTheServersText();
        assertEquals("[policy 0]", events.toString());
    }

    @Test
    public void initForANewPlayerShowsTheServersAgreementTextAndAgreeingInitialises() throws Exception {
        DeviceInfo2.setPrivacyAgreed(activity, false);
        developmentBuild();
        // For a player who has not agreed, doInit shows the privacy dialog first; onInitSuccess
        // comes only after agreeing.
        sdk.doInit(activity, "10086", callback);
        agreeToTheServersText();
        assertEquals("[onInitSuccess]", events.toString());
    }

    /** Waits for the privacy dialog, checks it shows the server's agreement text and agrees. */
    private void agreeToTheServersText() throws InterruptedException {
        // Waits up to 250 rounds of 20 ms, about 5 s, for any dialog; the first dialog shown must
        // be the privacy one, or the view lookups return null and the test throws.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView content = dialog.findViewById(id("rsdk_privacy_content_tv"));
        // Only the start of the text is compared, so the server's text may go on differently.
        assertTrue(content.getText().toString().startsWith("欢迎进入游戏。请阅读《用户协议》"));
        dialog.findViewById(id("rsdk_privacy_confirm")).performClick();
        // Waits for the one callback agreeing causes: the policy result or onInitSuccess.
        await(1);
    }

    private int id(String name) {
        // Resolves a view id by name in the app's own package; getIdentifier gives 0 when the name
        // is not found.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
