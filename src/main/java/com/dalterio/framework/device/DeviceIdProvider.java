/*
 * Device-package singleton whose one method forwards to the config DeviceIdProvider, so it returns
 * the same cached or stored device id as the other packages.
 */
package com.dalterio.framework.device;

import android.content.Context;

/**
 * Device identifiers; hands on to {@link com.dalterio.framework.config.DeviceIdProvider}.
 */
public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        return com.dalterio.framework.config.DeviceIdProvider.getInstance().getDeviceId(context);
    }
}
