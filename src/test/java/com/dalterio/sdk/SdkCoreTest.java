package com.dalterio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.platform.RaStarSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.SdkBackend;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    /**
     * The own platform: the logout the account screens ask SdkCore for reaches the game, and the
     * bind-phone page is BindPhonePage, whose step and token LoginManager sets before asking.
     */
    @Test
    public void logoutReachesTheGameAndTheBindPhonePageIsBindPhonePage() throws Exception {
        SdkBackend.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        SJoyMsdkCallback callback = (SJoyMsdkCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SJoyMsdkCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        new RaStarSDK().doInit(activity, "10086", callback);
        shadowOf(Looper.getMainLooper()).idle();

        SdkCore.getInstance().logout();
        assertEquals("[onInitSuccess, onLogoutSuccess]", events.toString());

        SdkCore.getInstance().showBindPhonePage();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(activity.getResources().getIdentifier("rsdk_fw_as_b_process_ll", "id",
                activity.getPackageName())));
    }
}
