package com.dallevex.berry.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallevex.berry.gamecenter.view.BerryWebActivity;
import com.dallevex.berry.gameeventext.UserIdHelper;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.webview.BerryLoginPayActivity;
import com.dallevex.berry.login.webview.TbsWebView;
import com.dallevex.berry.login.webview.WebViewActivity;
import com.dallevex.berry.network.jce.UserReportReq;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.hal.Hal;
import com.dallevex.hybrid.webview.HYWebView;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.msdk.OwnPlatformGame;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ChannelAccount;
import standin.SdkBackend;
import standin.StatisticsEndpoint;
import standin.WupServants;

/** The channel platform as the game drives it through SJoyMSDK, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HuyaBerryTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final SJoyMsdkCallback callback = OwnPlatformGame.recorder(events, "token");
    private ChannelAccount account;
    private ActivityController<Activity> game;
    private Activity activity;
    private SJoyMSDK sdk;

    @Before
    public void setUp() throws Exception {
        SdkBackend.install();
        account = ChannelAccount.start();
        WupServants.start();
        OwnPlatformGame.newProcess();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        DeviceInfo2.setPrivacyAgreed(activity, true);
        StatisticsEndpoint.register();
        StatisticsEndpoint.EVENTS.clear();
        sdk = SJoyMSDK.getInstance();
        sdk.doInit(activity, "10086", callback);
        await("onInitSuccess");
        // no account from an earlier test is logged in again or offered in the history list
        LoginHelper.setLastLoginUid(0);
        LoginHelper.saveHistoryLoginAccounts(new ArrayList<>());
    }

    @After
    public void tearDown() throws Exception {
        HuyaBerry.instance().uninit();
        // the stand-in settings that a test gave
        System.clearProperty("standin.coupons");
        System.clearProperty("standin.channel.accounts");
        System.clearProperty("standin.channel.verify");
        // the next test (of any class) gets a client that was never set up, as a new process would
        OwnPlatformGame.newProcess();
    }

    @Test
    public void loginWithAWrongCodeFailsWithTheServersMessage() {
        login();
        requestCode("13800000001");
        type("edit_input_verify_code", "000000".equals(account.smsCode("13800000001")) ? "111111" : "000000");
        tap("tv_use_verify_code_login");
        await("onLoginFail 验证码错误或已过期，请重新获取");
    }

    @Test
    public void payCancelledOnThePayScreenReachesOnPayFail() {
        loginCertified("13800000002");
        sdk.userPay(activity, OwnPlatformGame.order());
        view("HY_SYSDK_PayFragment", "iv_close").performClick();
        await("onPayFail pay_cancel");
    }

    /** A coupon of the account (standin.coupons) comes off the price on the pay screen. */
    @Test
    public void thePayScreenTakesTheAccountsCouponOffThePrice() {
        System.setProperty("standin.coupons", "13800000010:200:0");
        loginCertified("13800000010");
        sdk.userPay(activity, OwnPlatformGame.order());
        TextView price = view("HY_SYSDK_PayFragment", "real_price");
        waitFor(() -> "4".contentEquals(price.getText()));
        assertEquals("-2", ((TextView) view("HY_SYSDK_PayFragment", "sel_cupon_price_tv")).getText().toString());
    }

    /** A coupon worth more than the order makes it free: paid at once, reported as paying 0, as the screen shows. */
    @Test
    public void aCouponWorthMoreThanTheOrderIsPaidAndReportedAsFree() {
        System.setProperty("standin.coupons", "13800000012:1000:0");
        loginCertified("13800000012");
        waitFor(EmulatorChecker::isEmulator);
        sdk.userPay(activity, OwnPlatformGame.order());
        TextView price = view("HY_SYSDK_PayFragment", "real_price");
        waitFor(() -> "0".contentEquals(price.getText()));
        OwnPlatformGame.find(v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("立即支付")).performClick();
        await("onPaySuccess");
        waitFor(() -> StatisticsEndpoint.EVENTS.stream().anyMatch(e -> e.contains("\"eid\":\"usr_pay\"")));
        String report = StatisticsEndpoint.EVENTS.stream().filter(e -> e.contains("\"eid\":\"usr_pay\"")).findFirst().get();
        assertTrue(report, report.contains("\\\"pay_money\\\":\\\"0\\\""));
    }

    @Test
    public void aKickOutPushLogsTheUserOut() {
        loginCertified("13800000003");
        WupServants.kickOut(Properties.userId.get(), "您的帐号在其他设备登录");
        TextView reason = view("HY_SYSDK_LimitFragment", "content");
        assertEquals("您的帐号在其他设备登录", reason.getText().toString());
        tap("HY_SYSDK_LimitFragment", "tv_i_know");
        await("onLogoutSuccess");
    }

    @Test
    public void anUnderAgeAccountGetsTheLimitScreen() {
        login();
        loginAndCertify("13800000004", "110105201501010017");
        TextView message = view("HY_SYSDK_LimitFragment", "content");
        assertTrue(message.getText().toString().contains("未成年"));
    }

    /** The channel's switch: the game's call logs the player out and offers his accounts; he logs in as another. */
    @Test
    public void switchToAnotherAccountReachesOnUserSwitchSuccess() {
        loginCertified("13800000005");
        long first = Properties.userId.get();
        sdk.userSwitch(activity);
        await("onLogoutSuccess");
        tap("SwitchAccountFragment", "login_by_other_account_tv");
        loginAndCertify("13800000006", "110105199001010010");
        await("onUserSwitchSuccess");
        assertTrue(first != Properties.userId.get());
    }

    /** The login screen's guest area: the visitor enters the game. */
    @Test
    public void aVisitorEnteringTheGameIsLoggedIn() {
        login();
        tap("login_guest_layout");
        tap("HY_SYSDK_LoginTouristFragment", "tv_login_tourist_enter");
        await("onLoginSuccess");
    }

    /** The visitor registers a phone and password and certifies; at the game's next start the account logs in with them. */
    @Test
    public void aVisitorRegistersAPhoneAndPasswordAndLogsInWithThemAtTheNextStart() throws Exception {
        String phone = "13900000017";
        login();
        tap("login_guest_layout");
        tap("HY_SYSDK_LoginTouristFragment", "tv_login_tourist_certification");
        type("HY_SYSDK_RegisterFragment", "edit_register_phone", phone);
        tap("HY_SYSDK_RegisterFragment", "tv_register_get_verify_code");
        waitFor(() -> account.smsCode(phone) != null);
        type("HY_SYSDK_RegisterFragment", "edit_register_verify_code", account.smsCode(phone));
        type("HY_SYSDK_RegisterFragment", "edit_register_set_password", "secret123");
        tap("HY_SYSDK_RegisterFragment", "cb_rule");
        tap("HY_SYSDK_RegisterFragment", "tv_login_and_register");
        type("HY_SYSDK_LoginCertificationFragment", "edit_certification_name", "张三");
        type("HY_SYSDK_LoginCertificationFragment", "edit_certification_number", "110101199003071233");
        tap("HY_SYSDK_LoginCertificationFragment", "tv_login_certification_submit");
        await("onLoginSuccess");

        // the game starts again, as a new process; the login screen offers the account login
        tearDown();
        events.clear();
        setUp();
        login();
        type("edit_phone", phone);
        type("edit_password", "secret123");
        tap("cb_rule");
        tap("tv_login");
        await("onLoginSuccess");
    }

    /**
     * Password logins that the account service checks further: the picture's code, the code it sends with its
     * answer, the SMS check page's code. A wrong answer gets the screen's error, the right one logs in.
     */
    @Test
    public void aPasswordLoginCheckedFurtherPassesOnlyWithTheRightCode() {
        System.setProperty("standin.channel.accounts", "13900000021:secret123,13900000022:secret123,13900000023:secret123");
        System.setProperty("standin.channel.verify", "13900000021:4,13900000022:16,13900000023:8");
        login();
        passwordLogin("13900000021");
        type("pic_code", "0000"); // the picture's codes have no 0
        tap("tv_login");
        await("onLoginFail 验证码错误");
        type("pic_code", account.pictureCode("13900000021"));
        tap("tv_login");
        certify("110105199001010010");
        await("onLoginSuccess");

        switchToPasswordLogin("13900000022");
        type("mobile_code", "000");
        tap("tv_login");
        await("onLoginFail 验证码错误或已过期，请重新获取");
        type("mobile_code", account.smsCode("13900000022"));
        tap("tv_login");
        certify("110105199001010010");
        await("onUserSwitchSuccess");

        switchToPasswordLogin("13900000023");
        ShadowToast.reset();
        tap("HY_SYSDK_LoginSmsVertifyFragment", "tv_get_verify_code");
        // the page takes a code once it has the answer to its request
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type("HY_SYSDK_LoginSmsVertifyFragment", "edit_verify_code", "000");
        tap("HY_SYSDK_LoginSmsVertifyFragment", "tv_login");
        await("onLoginFail 验证码错误或已过期，请重新获取");
        type("HY_SYSDK_LoginSmsVertifyFragment", "edit_verify_code", account.smsCode("13900000023"));
        tap("HY_SYSDK_LoginSmsVertifyFragment", "tv_login");
        certify("110105199001010010");
        await("onUserSwitchSuccess");
    }

    @Test
    public void aRoleReportReachesTheChannelsServer() {
        loginCertified("13800000007");
        sdk.roleEnterGame(OwnPlatformGame.role("r-7"));
        waitFor(() -> WupServants.roleReports.stream().anyMatch(r -> "r-7".equals(r.roleId)));
        UserReportReq report = WupServants.roleReports.stream().filter(r -> "r-7".equals(r.roleId)).findFirst().get();
        assertEquals("Knight 3 s1 One", report.roleName + " " + report.roleLevel + " " + report.serverId + " " + report.serverName);
    }

    /** The floating ball opens the game centre of the game, whose page starts and stops a live through its JS bridge. */
    @Test
    public void theGameCentrePageStartsAndStopsALive() {
        loginCertified("13800000009");
        Intent page = openGameCentre();
        assertEquals(BerryWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("gid=7001"));
        BerryWebActivity centre = Robolectric.buildActivity(BerryWebActivity.class, page).setup().get();
        HYWebView web = centre.findViewById(ResourceUtils.getViewId("berry_webview"));
        WebResourceResponse script = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "https://gp.sdk.example/_kiwi_init_sdk.js");
        assertTrue(new Scanner(script.getData(), "UTF-8").useDelimiter("\\A").next().contains("window.KiwiJSBridge"));
        assertTrue(call(web, "BerryGameModule.enableLive", "cb_1").contains("{\"isLiving\":true}"));
        // the centre closes and the game is back on top, live; the player opens the centre again
        waitFor(centre::isFinishing);
        game.pause().resume();
        centre = Robolectric.buildActivity(BerryWebActivity.class, openGameCentre()).setup().get();
        web = centre.findViewById(ResourceUtils.getViewId("berry_webview"));
        assertTrue(call(web, "BerryGameModule.disableLive", "cb_2").contains("\"liveDuration\":"));
    }

    /** The game centre page reports a paid QR order, its status a number as pages send it: the game gets onPaySuccess. */
    @Test
    public void aPaidQrOrderThatTheGameCentrePageReportsReachesOnPaySuccess() {
        loginCertified("13800000011");
        BerryWebActivity centre = Robolectric.buildActivity(BerryWebActivity.class, openGameCentre()).setup().get();
        HYWebView web = centre.findViewById(ResourceUtils.getViewId("berry_webview"));
        navigate(web, "BerryGameModule.qrcodePayResult", "cb_1", "{\"status\":200,\"msg\":\"ok\"}");
        await("onPaySuccess");
    }

    /** The system back key on the channel's QR login page closes it and gives the game no onPayFail. */
    @Test
    public void theSystemBackKeyOnTheQrLoginPageGivesNoPayFailure() throws Exception {
        // the channel finds the device an emulator at the first login; from the game's next start the login screen offers QR login
        login();
        waitFor(EmulatorChecker::isEmulator);
        tearDown();
        setUp();
        login();
        ((CheckBox) view("LoginFragment", "cb_rule")).setChecked(true);
        tap("tv_qrcode_login_account");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        BerryLoginPayActivity page = Robolectric.buildActivity(BerryLoginPayActivity.class, started[0]).setup().get();
        page.onBackPressed();
        settle(0);
        assertTrue(page.isFinishing());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("onPayFail")));
    }

    /**
     * A password login that the account service checks on its web page: the page opens in the channel's web view,
     * whose bridge takes the page's quit; the page closes and the login, sent again, goes through.
     */
    @Test
    public void theVerifyPagesQuitClosesItAndLogsInAgain() throws Exception {
        System.setProperty("standin.channel.accounts", "13900000024:secret123");
        System.setProperty("standin.channel.verify", "13900000024:64");
        login();
        passwordLogin("13900000024");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // as on the screen: the game, seen around the page's window, pauses under it
        game.pause();
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup();
        assertTrue(page.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // under its title bar
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(TbsWebView.class, web.getClass());
        // the web view loads the page (which passes the check) and serves the bridge script beside it
        URL url = new URL(shadowOf(web).getLastLoadedUrl());
        url.openStream().close();
        WebResourceResponse script = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new URL(url, "_kiwi_init_sdk.js").toString());
        assertTrue(new Scanner(script.getData(), "UTF-8").useDelimiter("\\A").next().contains("window.KiwiJSBridge"));
        navigate(web, "quit", "cb_1", "{}");
        waitFor(page.get()::isFinishing);
        page.pause();
        game.resume();
        page.stop().destroy();
        certify("110105199001010010");
        await("onLoginSuccess");
    }

    @Test
    public void theChannelsStatisticsReachTheReportServer() {
        login();
        waitFor(() -> StatisticsEndpoint.EVENTS.stream().anyMatch(e -> e.contains("\"eid\":\"usr_startup\"")));
    }

    /** The channel client, set up on the first login call, names the device by the device library's one GUID in its WUP calls. */
    @Test
    public void theChannelsSetUpComputesTheDeviceId() {
        login();
        waitFor(() -> !UserIdHelper.getUserId().sGuid.isEmpty());
        assertEquals(Hal.getDeviceInfo().getGuid(), UserIdHelper.getUserId().sGuid);
    }

    /** The page's bridge script calls the function: the web view's client answers with the callback's script. */
    private String call(HYWebView web, String func, String callbackId) {
        ShadowWebView page = shadowOf(web);
        navigate(web, func, callbackId, "{}");
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains(callbackId));
        return page.getLastEvaluatedJavascript();
    }

    /** The navigations of the bridge script (kwbridge.js) that calls the function with the params (a JSON object), as its web view's client gets them. */
    private void navigate(WebView web, String func, String callbackId, String params) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "kiwi://dispatch_message/"));
        String queue = "[\"{\\\"__msg_type\\\":\\\"call\\\",\\\"func\\\":\\\"" + func
                + "\\\",\\\"params\\\":" + params.replace("\"", "\\\"") + ",\\\"__callback_id\\\":\\\"" + callbackId + "\\\"}\"]";
        assertTrue(client.shouldOverrideUrlLoading(web, "kiwi://private/setresult/SCENE_FETCHQUEUE&"
                + Base64.encodeToString(queue.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
    }

    /** The player taps the channel's floating ball: the page that comes up. */
    private Intent openGameCentre() {
        View ball = activity.getWindow().getDecorView().findViewById(ResourceUtils.getViewId("floating_icon"));
        while (!ball.isClickable()) {
            ball = (View) ball.getParent();
        }
        ball.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The game's login call; the channel's login screen comes up. */
    private void login() {
        settle(1100);
        sdk.userLogin(activity);
        settle(0);
    }

    /** Logs in by phone and SMS code, then certifies the new account as an adult. */
    private void loginCertified(String phone) {
        login();
        loginAndCertify(phone, "110105199001010010");
        await("onLoginSuccess");
        events.clear();
        settle(1100);
    }

    private void loginAndCertify(String phone, String idNumber) {
        requestCode(phone);
        type("edit_input_verify_code", account.smsCode(phone));
        tap("tv_use_verify_code_login");
        certify(idNumber);
    }

    private void certify(String idNumber) {
        view("HY_SYSDK_LoginCertificationFragment", "edit_certification_name");
        type("HY_SYSDK_LoginCertificationFragment", "edit_certification_name", "张三");
        type("HY_SYSDK_LoginCertificationFragment", "edit_certification_number", idNumber);
        tap("HY_SYSDK_LoginCertificationFragment", "tv_login_certification_submit");
    }

    /** The game switches; the player logs in with the phone's password, which the service checks further. */
    private void switchToPasswordLogin(String phone) {
        settle(1100);
        sdk.userSwitch(activity);
        await("onLogoutSuccess");
        tap("SwitchAccountFragment", "login_by_other_account_tv");
        passwordLogin(phone);
    }

    private void passwordLogin(String phone) {
        events.clear();
        type("edit_phone", phone);
        type("edit_password", "secret123");
        ((CheckBox) view("LoginFragment", "cb_rule")).setChecked(true);
        tap("tv_login");
        await("onLoginFail 为了您的帐号安全，请完成验证");
        events.clear();
    }

    private void requestCode(String phone) {
        tap("tv_verify_code_login2");
        ((CheckBox) view("LoginFragment", "cb_rule")).setChecked(true);
        type("edit_input_phone_number", phone);
        tap("tv_obtain_verify_code");
        waitFor(() -> account.smsCode(phone) != null);
    }

    private void type(String id, String text) {
        type("LoginFragment", id, text);
    }

    private void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    private void tap(String id) {
        tap("LoginFragment", id);
    }

    private void tap(String tag, String id) {
        view(tag, id).performClick();
        settle(0);
    }

    /** The view of the fragment under the tag, waiting until the player sees it (shown, as the start finds views). */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(String tag, String id) {
        View[] view = new View[1];
        waitFor(() -> {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
            view[0] = fragment == null || fragment.getView() == null ? null
                    : fragment.getView().findViewById(ResourceUtils.getViewId(id));
            return view[0] != null && view[0].isShown();
        });
        return (T) view[0];
    }

    /** Waits for the event, its bundle's token aside. */
    private void await(String event) {
        waitFor(() -> events.stream().anyMatch(e -> e.equals(event) || e.startsWith(event + " ")));
    }

    /** Runs the main looper, its clock moved on by the milliseconds given (the SDK refuses calls 300 ms apart). */
    private void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            // the main looper's clock follows the real one
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
