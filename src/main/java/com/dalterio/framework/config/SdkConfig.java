package com.dalterio.framework.config;

import android.content.Context;

/**
 * Tracking id for the account page; hands on to {@link DeviceInfo2}.
 */
public class SdkConfig {
    public static String getTrackId(Context context) {
        return DeviceInfo2.getDeviceUuid(context);
    }
}
