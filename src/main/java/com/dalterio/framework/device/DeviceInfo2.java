/*
 * Keeps the profile pickers' last selections as ints in its own preferences file, apart from the
 * login state file. Device id, tracking id and session reads are forwarded to config.DeviceInfo2.
 * Each getter reads the file again through prefs and getInt. Each save applies a single key, and
 * the in-memory preferences let a read right after a save see the new value.
 */
package com.dalterio.framework.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device ids for the account centre's reports and the profile pickers' last choices (birth date,
 * province/city and sex indexes); the shared values hand on to
 * {@link com.dalterio.framework.config.DeviceInfo2}.
 */
public class DeviceInfo2 {
    private static final String PREF_NAME = "rsdk_profile";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every key defaults to 0 before it is saved, so an unset year, month, day or index reads as
     * 0. Callers cannot tell that apart from a saved 0.
     */
    private static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getDeviceId(Context context) {
        return com.dalterio.framework.config.DeviceInfo2.getDeviceId(context);
    }

    /**
     * Tracking id of this app start.
     */
    public static String getDeviceParams(Context context) {
        // Returns the value stored under device_uuid, or an empty string until it is set.
        return com.dalterio.framework.config.DeviceInfo2.getDeviceUuid(context);
    }

    public static String getInfo(Context context) {
        return getDeviceParams(context);
    }

    public static String getSessionId(Context context) {
        // Reads the session id that login stored in config.DeviceInfo2's file, or an empty string
        // until it is set.
        return com.dalterio.framework.config.DeviceInfo2.getSessionId(context);
    }

    public static int getBirthYear(Context context) {
        return getInt(context, "birth_year");
    }

    public static void saveBirthYear(Context context, int year) {
        putInt(context, "birth_year", year);
    }

    public static int getBirthMonth(Context context) {
        return getInt(context, "birth_month");
    }

    public static void saveBirthMonth(Context context, int month) {
        putInt(context, "birth_month", month);
    }

    public static int getBirthDay(Context context) {
        return getInt(context, "birth_day");
    }

    public static void saveBirthDay(Context context, int day) {
        putInt(context, "birth_day", day);
    }

    /**
     * Province and city indexes are stored independently, so saving a new province leaves the old
     * city index in place.
     */
    public static int getProvinceIndex(Context context) {
        return getInt(context, "province_index");
    }

    public static void saveProvinceIndex(Context context, int index) {
        putInt(context, "province_index", index);
    }

    public static int getCityIndex(Context context) {
        return getInt(context, "city_index");
    }

    public static void saveCityIndex(Context context, int index) {
        putInt(context, "city_index", index);
    }

    public static int getSexIndex(Context context) {
        return getInt(context, "sex_index");
    }

    public static void saveSexIndex(Context context, int index) {
        putInt(context, "sex_index", index);
    }
}
