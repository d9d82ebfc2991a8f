package com.dalterio.msdk.platform;

import static com.dalterio.module.account.AccountCentreTest.find;
import static com.dalterio.module.account.AccountCentreTest.idleUntil;
import static com.dalterio.module.account.AccountCentreTest.tap;
import static com.dalterio.module.account.AccountCentreTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalterio.module.login.LoginManager;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.module.socket.WebSocketClient2;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.init.InitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.AccountBackend;

/**
 * The own platform started as the SDK's init starts it (on the init answer), then the login.
 */
@RunWith(RobolectricTestRunner.class)
public class RaStarLoginTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private RaStarSDK platform;

    @Before
    public void setUp() throws Exception {
        AccountBackend.install();
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.dalterio.framework.prefs.DeviceInfo2.saveAppId(activity, "10086");
        final SJoyMsdkCallback callback = (SJoyMsdkCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SJoyMsdkCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        platform = new RaStarSDK();
        new InitManager(activity, SJoyMSDK.getInstance().getAppConfig(activity), null, callback, () ->
                platform.doInit(activity, "10086", callback)).requestInit(activity, 0, 1, 5000);
        idleUntil(() -> events.contains("onInitSuccess"));
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.carrier.number");
    }

    /** With the keys of the init answer, the login starts on the carrier's page for the device's number. */
    @Test
    public void oneClickLoginLogsInWithTheDevicesNumber() {
        String number = "1350000" + (System.nanoTime() % 9000 + 1000);
        System.setProperty("standin.carrier.number", number);
        platform.userLogin(activity);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && byText(ShadowDialog.getLatestDialog(), "本机号码一键登录") != null);
        Dialog page = ShadowDialog.getLatestDialog();
        ((CheckBox) byClass(page.getWindow().getDecorView(), CheckBox.class)).setChecked(true);
        byText(page, "本机号码一键登录").performClick();
        idleUntil(() -> events.contains("onLoginSuccess"));
        assertEquals("[onInitSuccess, onLoginSuccess]", events.toString());
        assertNotNull(AccountBackend.find(number));
    }

    /**
     * A real name under review when the player logged in: the socket brings the passed review, and
     * after the notices the game is logged out for a new login.
     */
    @Test
    public void aPassedRealNameReviewLogsTheGameOut() throws Exception {
        AccountBackend.Account account = AccountBackend.addAccount("review" + System.nanoTime() % 100000, "pass1234");
        account.realNameReview = true;
        Field instance = SocketManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        WebSocketClient2.instance = null;
        logInThroughTheScreens(account);
        idleUntil(() -> find("rsdk_common_md_confirm_btn") != null);
        tap("rsdk_common_md_confirm_btn");
        idleUntil(() -> events.contains("onLoginSuccess"));

        platform.onlineGameRole(activity);
        idleUntil(() -> SocketManager.getInstance().isConnected());
        idleUntil(() -> find("rsdk_common_md_message_tv") != null
                && "实名认证已通过。".contentEquals(((TextView) find("rsdk_common_md_message_tv")).getText()));
        tap("rsdk_common_md_confirm_btn");
        idleUntil(() -> find("rsdk_common_md_message_tv") != null
                && "实名认证成功，请重新登录游戏！".contentEquals(((TextView) find("rsdk_common_md_message_tv")).getText()));
        tap("rsdk_common_md_confirm_btn");
        idleUntil(() -> events.contains("onLogoutSuccess"));
        assertEquals("[onInitSuccess, onLoginSuccess, onLogoutSuccess]", events.toString());
        SocketManager.getInstance().bind(null);
    }

    /** A guest account that binds a phone in the account centre is saved under it and logged out. */
    @Test
    public void aGuestWhoBindsAPhoneIsAskedToLogInAgain() {
        AccountBackend.Account account = AccountBackend.addAccount("guest" + System.nanoTime() % 100000, "pass1234");
        account.guest = true;
        String phone = "1330000" + (System.nanoTime() % 9000 + 1000);
        logInThroughTheScreens(account);
        idleUntil(() -> events.contains("onLoginSuccess") && find("rsdk_fw_bl_content_rl") != null);
        tap("rsdk_fw_bl_content_rl");
        idleUntil(() -> find("rsdk_fw_acl_account_safe_ll") != null);
        tap("rsdk_fw_acl_account_safe_ll");
        idleUntil(() -> find("rsdk_fw_sp_first_btn") != null);
        tap("rsdk_fw_sp_first_btn");
        idleUntil(() -> find("rsdk_fw_as_b_v_next_btn") != null);
        type("rsdk_fw_as_b_v_tv", "pass1234");
        tap("rsdk_fw_as_b_v_next_btn");
        idleUntil(() -> find("rsdk_fw_as_b_b_c_btn") != null);
        type("rsdk_fw_as_b_b_p_et", phone);
        tap("rsdk_fw_as_b_b_c_btn");
        idleUntil(() -> AccountBackend.SMS_CODES.containsKey(phone));
        type("rsdk_fw_fw_as_b_b_c_tv", AccountBackend.SMS_CODES.get(phone));
        tap("rsdk_fw_as_b_b_c_next_btn");
        idleUntil(() -> find("rsdk_common_md_message_tv") != null
                && "账号绑定成功，请重新登录游戏！".contentEquals(((TextView) find("rsdk_common_md_message_tv")).getText()));
        tap("rsdk_common_md_confirm_btn");
        idleUntil(() -> events.contains("onLogoutSuccess"));
        assertEquals("[onInitSuccess, onLoginSuccess, onLogoutSuccess]", events.toString());
        assertEquals(phone, account.mobile);
    }

    private void logInThroughTheScreens(AccountBackend.Account account) {
        platform.userLogin(activity);
        idleUntil(() -> find("rsdk_user_main_login_btn3_n3") != null);
        tap("rsdk_user_main_login_btn3_n3");
        idleUntil(() -> find("rsdk_user_rl_login_btn") != null);
        type("rsdk_user_rl_name_et", account.vname);
        type("rsdk_user_rl_pwd_et", "pass1234");
        tap("rsdk_user_rl_login_btn");
    }

    private static View byText(Dialog dialog, String text) {
        return withText(dialog.getWindow().getDecorView(), text);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byClass(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byClass(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
