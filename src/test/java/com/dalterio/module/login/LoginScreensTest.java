package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.utils.ResourceUtils;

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

/**
 * The own platform's login screens as a player uses them: SMS code login, the consent asked at
 * registration, the find-password code page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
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
        com.dalterio.framework.prefs.DeviceInfo2.saveAppId(activity, "10086");
        manager.startLogin(activity, callback);
        idleUntil(() -> find("rsdk_user_main_login_next_btn") != null);
    }

    @Test
    public void theSmsCodePageClosesWhenItsCodeLogsIn() {
        String phone = "1370000" + (System.nanoTime() % 9000 + 1000);
        type("rsdk_user_main_login_user_name_et", phone);
        find("rsdk_user_main_login_ra_agree_ibtn").performClick();
        find("rsdk_user_main_login_next_btn").performClick();
        idleUntil(() -> find("rsdk_authcode_layout_ed") != null && AccountBackend.SMS_CODES.containsKey(phone));
        assertEquals("验证码已发送至", ((TextView) find("rsdk_user_authcode_layout_tv1")).getText().toString());
        type("rsdk_authcode_layout_ed", AccountBackend.SMS_CODES.get(phone));
        idleUntil(() -> !results.isEmpty());
        assertEquals("[success " + AccountBackend.find(phone).uid + "]", results.toString());
        assertFalse("the code page stays over the game", manager.getLoginDialog().isShowing());
    }

    @Test
    public void registeringWithoutTheAgreeBoxAsksConsentWithBothAgreementsAsLinks() {
        manager.getLoginDialog().showPage(LoginPageManager.ACCOUNT_PAGE);
        idleUntil(() -> find("rsdk_user_ra_register_btn") != null);
        type("rsdk_user_ra_name_et", "consent" + System.nanoTime() % 100000);
        type("rsdk_user_ra_pwd_et", "secret77");
        find("rsdk_user_ra_register_btn").performClick();
        idleUntil(() -> find("rsdk_privacy_content_tv") != null);
        CharSequence text = ((TextView) find("rsdk_privacy_content_tv")).getText();
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(((Spanned) text).getSpanStart(links[0]),
                ((Spanned) text).getSpanEnd(links[0])).toString());
        find("rsdk_privacy_confirm").performClick();
        idleUntil(() -> !results.isEmpty());
        assertTrue(results.toString(), results.get(0).startsWith("success "));
    }

    @Test
    public void aWrongCodeOnTheFindPasswordPageLeavesThePageUsable() {
        AccountBackend.Account account = AccountBackend.addAccount("findpwd" + System.nanoTime() % 100000, "pass1234");
        account.mobile = "1360000" + (System.nanoTime() % 9000 + 1000);
        manager.getLoginDialog().showPage(LoginPageManager.PWD_MAIN_PAGE);
        idleUntil(() -> find("rsdk_user_fpm_confirm_account_btn") != null);
        type("rsdk_user_fpm_name_et", account.mobile);
        find("rsdk_user_fpm_confirm_account_btn").performClick();
        idleUntil(() -> find("rsdk_pwd_verify_layout_ed") != null && AccountBackend.SMS_CODES.containsKey(account.mobile));
        String wrong = AccountBackend.SMS_CODES.get(account.mobile).equals("111111") ? "222222" : "111111";
        type("rsdk_pwd_verify_layout_ed", wrong);
        idleUntil(() -> "".equals(((TextView) find("rsdk_pwd_verify_layout_ed")).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays over the page", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** The view in the latest dialog (a consent dialog over the login), else in the login dialog. */
    private View find(String id) {
        Dialog latest = ShadowDialog.getLatestDialog();
        View view = latest == null ? null : latest.findViewById(ResourceUtils.getViewId(id, activity));
        LoginDialog login = manager.getLoginDialog();
        return view != null || login == null ? view : login.getWindow().findViewById(ResourceUtils.getViewId(id, activity));
    }

    private void type(String id, String text) {
        ((EditText) find(id)).setText(text);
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
}
