package com.dalterio.open.common;

import android.os.Build;

/**
 * Device facts read from the system build properties.
 */
public class DeviceUtils {
    /**
     * The device model with spaces replaced by underscores, e.g. "Pixel_7".
     */
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s+", "_");
    }
}
