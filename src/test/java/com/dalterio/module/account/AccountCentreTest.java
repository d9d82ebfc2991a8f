package com.dalterio.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.platform.RaStarSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountBackend;
import standin.StandIn;

/**
 * The own platform's account centre, opened from the float ball after a login through the login
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AccountBackend.Account account;
    private RaStarSDK platform;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = AccountBackend.addAccount("centre" + System.nanoTime() % 100000, "pass1234");
        platform = logIn(activity, account, events);
    }

    /**
     * Starts the own platform for the activity and logs the account in through the login screens;
     * the game's callbacks are added to events by name.
     */
    public static RaStarSDK logIn(Activity activity, AccountBackend.Account account, List<String> events) throws Exception {
        AccountBackend.install();
        Field instance = com.dalterio.module.login.LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.dalterio.framework.prefs.DeviceInfo2.saveAppId(activity, "10086");
        SJoyMsdkCallback callback = (SJoyMsdkCallback) Proxy.newProxyInstance(AccountCentreTest.class.getClassLoader(),
                new Class<?>[]{SJoyMsdkCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        RaStarSDK platform = new RaStarSDK();
        platform.doInit(activity, "10086", callback);
        platform.userLogin(activity);
        idleUntil(() -> find("rsdk_user_main_login_btn3_n3") != null);
        tap("rsdk_user_main_login_btn3_n3");
        idleUntil(() -> find("rsdk_user_rl_login_btn") != null);
        type("rsdk_user_rl_name_et", account.vname);
        type("rsdk_user_rl_pwd_et", "pass1234");
        tap("rsdk_user_rl_login_btn");
        idleUntil(() -> events.contains("onLoginSuccess") && find("rsdk_fw_bl_content_rl") != null);
        return platform;
    }

    private void openTheCentre() {
        tap("rsdk_fw_bl_content_rl");
        idleUntil(() -> find("rsdk_fw_acl_name_tv") != null);
    }

    /** The player's job: the ball opens the account centre with the account's name; a nickname is saved. */
    @Test
    public void theFloatBallOpensTheAccountCentreWhereANicknameIsSaved() {
        openTheCentre();
        assertEquals(account.vname, ((TextView) find("rsdk_fw_acl_name_tv")).getText().toString());
        tap("rsdk_fw_acl_person_data_ll");
        idleUntil(() -> find("rsdk_fw_adl_nick_name_ll") != null);
        tap("rsdk_fw_adl_nick_name_ll");
        idleUntil(() -> find("rsdk_fw_snn_save_btn") != null);
        type("rsdk_fw_snn_name_et", "Hero");
        tap("rsdk_fw_snn_save_btn");
        idleUntil(() -> "昵称已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hero", account.nickname);
        assertNoLoadingShown();
        assertNotNull("back on the profile page", find("rsdk_fw_adl_nick_name_ll"));
    }

    /** A wrong current password ends with the server's message, and the page still takes taps. */
    @Test
    public void aWrongCurrentPasswordLeavesNoLoadingOverThePage() {
        openTheCentre();
        tap("rsdk_fw_acl_modify_pwd_ll");
        idleUntil(() -> find("rsdk_fw_pc_v_next_btn") != null);
        type("rsdk_fw_pc_v_tv", "wrong99");
        tap("rsdk_fw_pc_v_next_btn");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNoLoadingShown();
    }

    /** The customer service page (over the account page) asks the backend for the profile once. */
    @Test
    public void theCustomerServicePageAsksForTheProfileOnce() {
        int before = StandIn.LOG.size();
        platform.openSdkCustomerService(activity);
        idleUntil(() -> find("rsdk_fw_wp_content_fl") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long profiles = StandIn.LOG.subList(before, StandIn.LOG.size()).stream()
                .filter(request -> request.endsWith("/sdk/v1/user/profile")).count();
        assertEquals(1, profiles);
    }

    private void assertNoLoadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays over the screen",
                    dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** A shown view with that id name in the windows on screen, the top one first. */
    @SuppressWarnings("unchecked")
    public static View find(String id) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) field.get(global.getMethod("getInstance").invoke(null)));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = find(roots.get(i), id);
                if (found != null) {
                    return found;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, String id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() == view.getResources().getIdentifier(id, "id",
                view.getContext().getPackageName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(String id) {
        View view = find(id);
        assertNotNull("no view " + id, view);
        view.performClick();
    }

    public static void type(String id, String text) {
        ((EditText) find(id)).setText(text);
    }

    public static void idleUntil(BooleanSupplier done) {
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
