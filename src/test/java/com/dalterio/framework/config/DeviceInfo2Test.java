package com.dalterio.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalterio.msdk.model.MAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {

    @Test
    public void appConfigAndLoginStateAreSharedByEveryStore() {
        Context context = RuntimeEnvironment.getApplication();
        MAppConfig.initConfig(context);
        assertEquals("10086", DeviceInfo2.getAppId(context));
        assertEquals("320", com.dalterio.framework.info.DeviceInfo2.getChannelId(context));
        assertEquals("5501", SdkInfo.getMdId(context));
        assertEquals("k7Qp2Xv9LmN4Rs8T", com.dalterio.framework.core.ConfigManager.getInstance().getAppKey(context));

        // a login as LoginManager stores it, read back by the msdk and account sides
        DeviceInfo2.setUid(context, "u1001");
        DeviceInfo2.setToken(context, "tok-1");
        DeviceInfo2.setLoggedOut(context, false);
        DeviceInfo2.setLoginCount(context, "1");
        assertEquals("u1001", com.dalterio.framework.data.DeviceInfo2.getUserId(context));
        assertEquals("tok-1", com.dalterio.framework.info.DeviceInfo2.getAccessToken(context));
        assertEquals("tok-1", SdkInfo.getAccessToken(context));
        assertEquals("1", com.dalterio.framework.common.DeviceInfo2.getPlatformType(context));
        assertTrue(DeviceInfo2.isAutoLogin(context));

        // a channel login stores its token through the msdk store; init clears the login
        com.dalterio.framework.data.DeviceInfo2.setAccessToken(context, "tok-2");
        assertEquals("tok-2", DeviceInfo2.getAccessToken(context));
        SdkPreferences.setToken(context, "");
        DeviceInfo2.setLoggedOut(context, true);
        assertEquals("", com.dalterio.framework.data.DeviceInfo2.getAccessToken(context));
        assertFalse(DeviceInfo2.isAutoLogin(context));
    }
}
