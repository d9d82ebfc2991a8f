package com.dalterio.msdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dallevex.berry.client.HuyaBerry;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.msdk.manager.MsdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ChannelAccount;
import standin.SdkBackend;
import standin.WupServants;

/** The channel platform's visitor: plays, registers from the visitor account, logs in by password. */
@RunWith(RobolectricTestRunner.class)
public class ChannelVisitorTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final SJoyMsdkCallback callback = new SJoyMsdkCallback() {
        public void onInitSuccess() { events.add("onInitSuccess"); }
        public void onInitFail(String msg) { events.add("onInitFail " + msg); }
        public void onLoginSuccess(Bundle data) { events.add("onLoginSuccess"); }
        public void onLoginFail(String msg) { events.add("onLoginFail " + msg); }
        public void onUserSwitchSuccess(Bundle data) { events.add("onUserSwitchSuccess"); }
        public void onUserSwitchFail(String msg) { events.add("onUserSwitchFail " + msg); }
        public void onLogoutSuccess() { events.add("onLogoutSuccess"); }
        public void onLogoutFail(String msg) { events.add("onLogoutFail " + msg); }
        public void onPaySuccess(Bundle data) { events.add("onPaySuccess"); }
        public void onPayFail(String msg) { events.add("onPayFail " + msg); }
        public void onExitGameSuccess() { events.add("onExitGameSuccess"); }
        public void onExitGameFail() { events.add("onExitGameFail"); }
    };
    private ChannelAccount account;
    private Activity activity;
    private SJoyMSDK sdk;

    @Before
    public void setUp() throws Exception {
        SdkBackend.install();
        WupServants.start();
        account = ChannelAccount.start();
        // The SDK keeps its state in statics: each test starts as a new process would.
        for (String name : new String[]{"initialized", "loggedIn", "loggedOut", "pendingLogin", "pendingUserSwitch"}) {
            Field field = MsdkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        for (Field field : new Field[]{SJoyMSDK.class.getDeclaredField("instance"), HuyaBerry.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        sdk = SJoyMSDK.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo2.setPrivacyAgreed(activity, true);
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        sdk.doInit(activity, "10086", callback);
        await("onInitSuccess");
        // no account from an earlier test is logged in again or offered in the history list
        LoginHelper.setLastLoginUid(0);
        LoginHelper.saveHistoryLoginAccounts(new ArrayList<>());
        sdk.userLogin(activity);
        tap("LoginFragment", "login_guest_layout");
    }

    @After
    public void tearDown() {
        HuyaBerry.instance().uninit();
    }

    @Test
    public void aVisitorEnteringTheGameIsLoggedIn() {
        tap("HY_SYSDK_LoginTouristFragment", "tv_login_tourist_enter");
        await("onLoginSuccess");
    }

    @Test
    public void aVisitorRegistersAPhoneAndPasswordAndLogsInWithThemAfterASwitch() {
        String phone = "13900000017";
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

        sdk.userSwitch(activity);
        await("onLogoutSuccess");
        tap("SwitchAccountFragment", "login_by_other_account_tv");
        type("LoginFragment", "edit_phone", phone);
        type("LoginFragment", "edit_password", "secret123");
        tap("LoginFragment", "cb_rule");
        tap("LoginFragment", "tv_login");
        await("onUserSwitchSuccess");
    }

    private void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    private void tap(String tag, String id) {
        view(tag, id).performClick();
    }

    /** The view of the fragment shown under the tag, waiting for it to show. */
    private View view(String tag, String id) {
        waitFor(() -> {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.isResumed() && fragment.getView() != null;
        });
        View view = activity.getFragmentManager().findFragmentByTag(tag).getView().findViewById(ResourceUtils.getViewId(id));
        assertNotNull(id, view);
        return view;
    }

    private void await(String event) {
        waitFor(() -> events.contains(event));
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
