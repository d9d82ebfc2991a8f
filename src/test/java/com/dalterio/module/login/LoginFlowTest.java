package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.utils.ResourceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountBackend;
import standin.StandIn;

/**
 * The own platform's login through its screens, against the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final List<String> results = new ArrayList<>();
    private final RSActionCallback callback = new RSActionCallback() {
        public void onSuccess(Bundle data) { results.add("success " + data.getString("uid")); }
        public void onFailed(String msg) { results.add("failed " + msg); }
        public void onCancel(String msg) { results.add("cancel " + msg); }
    };
    private Activity activity;
    private LoginManager manager;

    @Before
    public void setUp() throws Exception {
        AccountBackend.install();
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = LoginManager.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what init stores from the game's settings file
        com.dalterio.framework.prefs.DeviceInfo2.saveAppId(activity, "10086");
    }

    /** The account + password page, opened from a login that has no saved account. */
    private Dialog openAccountLogin() {
        manager.startLogin(activity, callback);
        idleUntil(() -> manager.getLoginDialog() != null && manager.getLoginDialog().isShowing());
        manager.showRastarLogin(activity);
        idleUntil(() -> find("rsdk_user_rl_login_btn") != null);
        return ShadowDialog.getLatestDialog();
    }

    private View find(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(ResourceUtils.getViewId(id, activity));
    }

    private void type(String id, String text) {
        ((EditText) find(id)).setText(text);
    }

    private void login(String account, String password) {
        openAccountLogin();
        type("rsdk_user_rl_name_et", account);
        type("rsdk_user_rl_pwd_et", password);
        find("rsdk_user_rl_login_btn").performClick();
    }

    private void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndDoesNotLogIn() {
        AccountBackend.addAccount("wrongpwd01", "right123");
        login("wrongpwd01", "wrong123");
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(results.toString(), results.isEmpty());
        assertTrue(manager.getLoginDialog().isShowing());
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeAnyRequest() {
        openAccountLogin();
        int requests = StandIn.LOG.size();
        type("rsdk_user_rl_pwd_et", "abc123");
        find("rsdk_user_rl_login_btn").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        for (String request : StandIn.LOG.subList(requests, StandIn.LOG.size())) {
            assertFalse(request, request.contains("/captcha/") || request.contains("/user/login"));
        }
        assertTrue(results.isEmpty());
    }

    @Test
    public void aRegisteredAccountLogsIn() {
        manager.startLogin(activity, callback);
        idleUntil(() -> manager.getLoginDialog() != null && manager.getLoginDialog().isShowing());
        manager.getLoginDialog().showPage(LoginPageManager.ACCOUNT_PAGE);
        idleUntil(() -> find("rsdk_user_ra_register_btn") != null);
        type("rsdk_user_ra_name_et", "newplayer7");
        type("rsdk_user_ra_pwd_et", "secret77");
        find("rsdk_user_ra_agree_ibtn").performClick();
        find("rsdk_user_ra_register_btn").performClick();
        idleUntil(() -> !results.isEmpty());
        AccountBackend.Account account = AccountBackend.find("newplayer7");
        assertNotNull(account);
        assertEquals("[success " + account.uid + "]", results.toString());

        results.clear();
        // the player logged out: the next login shows the login screens again
        com.dalterio.framework.config.DeviceInfo2.setLoggedOut(activity, true);
        login("newplayer7", "secret77");
        idleUntil(() -> !results.isEmpty());
        assertEquals("[success " + account.uid + "]", results.toString());
    }

    @Test
    public void aCaptchaAnswer22028IsSolvedAndTheLoginRetried() throws Exception {
        AccountBackend.Account account = AccountBackend.addAccount("captcha01", "pass1234");
        account.captchaRequired = true;
        AccountHelper.saveAccountJson(activity, new JSONObject().put("vname", "captcha01").put("pwd", "pass1234").toString());
        // as startLogin sets it up for a returning player with automatic login
        manager.activity = activity;
        manager.loginCallback = callback;
        manager.switchAccount = true;
        manager.autoLogin(activity);
        idleUntil(() -> find("rsdk_captcha_graphic_confirm_btn") != null && AccountBackend.captchaAnswer(account) != null);
        assertNotNull("captcha shown", find("rsdk_captcha_graphic_confirm_btn"));
        assertTrue(results.isEmpty());

        type("rsdk_captcha_graphic_et", AccountBackend.captchaAnswer(account));
        find("rsdk_captcha_graphic_confirm_btn").performClick();
        idleUntil(() -> !results.isEmpty());
        assertEquals("[success " + account.uid + "]", results.toString());
        assertNull(AccountBackend.captchaAnswer(account));
        assertFalse(account.captchaRequired);
    }
}
