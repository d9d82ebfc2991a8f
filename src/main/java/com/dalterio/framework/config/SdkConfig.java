package com.dalterio.framework.config;

import android.content.Context;

/**
 * Tracking id for the account page; hands on to {@link SdkInfo}.
 */
public class SdkConfig {
    public static String getTrackId(Context context) {
        return SdkInfo.getTrackId(context);
    }
}
