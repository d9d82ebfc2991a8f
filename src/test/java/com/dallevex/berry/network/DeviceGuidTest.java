package com.dallevex.berry.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dallevex.berry.client.HuyaBerry;
import com.dallevex.berry.client.HuyaBerryConfig;
import com.dallevex.berry.gameeventext.UserIdHelper;
import com.dallevex.hal.Hal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import standin.WupServants;

/** The channel client names the device by one GUID: the device library's. */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class DeviceGuidTest {

    @After
    public void tearDown() throws Exception {
        HuyaBerry.instance().uninit();
        Field instance = HuyaBerry.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theWupUserIdCarriesTheGuidOfTheHeartbeat() throws InterruptedException {
        WupServants.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuyaBerry.instance().init(activity.getApplication(), new HuyaBerryConfig.Builder().gameId("5100")
                .loginClientID("client").loginClientSecret("secret").payAppId("1075").debugMode(false).build());
        // the client sets itself up on the first login
        HuyaBerry.instance().login(activity);
        for (int i = 0; i < 500 && UserIdHelper.getUserId().sGuid.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Hal.getDeviceInfo().getGuid(), UserIdHelper.getUserId().sGuid);
    }
}
