package com.dallevex.security;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hy.HyDeviceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintSDKTest {

    @Test
    public void theAppInfoIdStartsTheSdkAndADeviceIdComesBack() {
        HyDeviceProxy.instance().setAppInfoId("app", "guid", "android-id");

        DeviceFingerprintSDK sdk = DeviceFingerprintSDK.getInstance();
        assertTrue(sdk.getHdid(), sdk.getHdid().matches("[0-9a-f]{32}"));
        assertTrue(sdk.getMid(), sdk.getMid().matches("[0-9a-f]{32}"));
        assertTrue(sdk.getGuid().length() > 0);
    }
}
