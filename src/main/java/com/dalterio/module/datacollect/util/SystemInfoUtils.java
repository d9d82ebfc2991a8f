package com.dalterio.module.datacollect.util;

import com.dalterio.module.datacollect.transport.DeviceInfo2;

import java.util.Locale;

/**
 * The system details that data collection reports; DeviceInfo2 of the transport holds them.
 */
public class SystemInfoUtils {

    public static String getCpuAbi() {
        return DeviceInfo2.getCpuAbi();
    }

    public static Locale getLocale() {
        return DeviceInfo2.getLocale();
    }

    public static String getAndroidVersion() {
        return DeviceInfo2.getAndroidVersion();
    }
}
