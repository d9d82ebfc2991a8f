package com.dallevex.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App facts for the statistics SDK. Whether reporting is on is kept in the app's preferences, so a
 * later start knows it before the SDK is set up.
 */
public final class AppUtil {

    private static final String PREFS = "statistics_sdk";
    private static final String KEY_REPORT_ENABLED = "report_enabled";

    private AppUtil() {
    }

    public static boolean isReportEnabled(Context context) {
        return prefs(context).getBoolean(KEY_REPORT_ENABLED, true);
    }

    public static void setReportEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_REPORT_ENABLED, enabled).apply();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
