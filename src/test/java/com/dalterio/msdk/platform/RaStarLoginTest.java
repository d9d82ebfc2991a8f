package com.dalterio.msdk.platform;

import static com.dalterio.module.account.AccountCentreTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalterio.module.login.LoginManager;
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

    private static View byText(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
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
