/*
 * Stores app configuration strings in one private SharedPreferences file under fixed keys, each
 * value written by a save method and read back by its getter. All writes go through save, which
 * stores null as "" and uses apply, so the disk write happens later but readers in the same
 * process see the value at once. Getters fall back to a default only when a key was never saved:
 * "" for most, "0" for the float window side and "1" for one-key login.
 */
package com.dalterio.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app configuration read from the settings file (assets/sjoys_app.ini), kept in
 * SharedPreferences so that every part of the SDK reads the same values: app, channel and media
 * ids, SDK version and OS tag, float window side, one-click login switch and the game's key.
 */
public class DeviceInfo2 {
    private static final String PREF_NAME = "rsdk_app_config";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context reaches the same file whichever context the caller
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // Null becomes "", so a saved null reads back as "" and not as the getter's default.
        prefs(context).edit().putString(key, value == null ? "" : value).apply();
    }

    private static String read(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void saveAppId(Context context, String appId) {
        save(context, "app_id", appId);
    }

    public static String getAppId(Context context) {
        return read(context, "app_id", "");
    }

    public static void saveCchId(Context context, String cchId) {
        save(context, "cch_id", cchId);
    }

    public static String getCchId(Context context) {
        return read(context, "cch_id", "");
    }

    public static void saveMdId(Context context, String mdId) {
        save(context, "md_id", mdId);
    }

    public static String getMdId(Context context) {
        return read(context, "md_id", "");
    }

    public static void saveSdkVersion(Context context, String sdkVersion) {
        save(context, "sdk_version", sdkVersion);
    }

    public static String getSdkVersion(Context context) {
        return read(context, "sdk_version", "");
    }

    public static void saveSdkOs(Context context, String sdkOs) {
        save(context, "sdk_os", sdkOs);
    }

    /**
     * "0" for the left side, "1" for the right.
     */
    public static void saveFloatWindowLocation(Context context, String location) {
        save(context, "float_window_location", location);
    }

    public static String getFloatWindowLocation(Context context) {
        // A saved "" is returned as is and is not replaced by "0".
        return read(context, "float_window_location", "0");
    }

    public static void saveOneKeyLogin(Context context, String oneKeyLogin) {
        save(context, "one_key_login", oneKeyLogin);
    }

    public static String getOneKeyLogin(Context context) {
        return read(context, "one_key_login", "1");
    }

    public static void saveGameEncryptAppKey(Context context, String key) {
        save(context, "game_encrypt_app_key", key);
    }

    public static String getGameEncryptAppKey(Context context) {
        return read(context, "game_encrypt_app_key", "");
    }
}
