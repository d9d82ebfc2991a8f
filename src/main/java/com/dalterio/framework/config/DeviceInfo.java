package com.dalterio.framework.config;

import android.content.Context;

/**
 * Device id for the exit dialogs' reports; hands on to {@link DeviceIdProvider}.
 */
public class DeviceInfo {
    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getInstance().getDeviceId(context);
    }
}
