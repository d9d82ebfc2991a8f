/*
 * Persists tracking state in one private SharedPreferences file named by PREF_NAME. Every accessor
 * opens that file, reads or writes a single key, and commits with apply(), which updates the
 * in-memory copy at once and writes to disk in the background. Missing keys fall back to "0" for
 * the run id, true for the gyro flag, and an empty string otherwise. The device id is the only
 * value stored encrypted, via CipherUtils with a fixed key, and getDeviceId reverses that on read.
 */
package com.dalterio.module.trackcore.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalterio.module.trackcore.crypto.CipherUtils;
import com.dalterio.module.trackcore.crypto.ClassUtils;
import com.dalterio.open.common.EncryptUtils;

import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_APP_KEY;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_A_KEY;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_DEVICE;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_DEVICE_ANDROID_ID;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_DEVICE_IMEI;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_DEVICE_MAC;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_DEVICE_OAID;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_SDK_GLOBAL_SESSION_ID;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_SDK_GYRO;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_KEY_SDK_RUN_ID;
import static com.dalterio.module.trackcore.config.TrackConstants.PREF_NAME;

/**
 * 数据的本地存储类
 */
public class PrefStore {


    /**
     * Defaults to "0" rather than "", so callers testing for an absent run id must compare against
     * "0".
     */
    public static String getSdkRunId(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_SDK_RUN_ID, "0");
    }

    public static void setSdkRunId(Context context, String sdkRunId) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_SDK_RUN_ID, sdkRunId).apply();
    }

    public static String getGlobalSessionId(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_SDK_GLOBAL_SESSION_ID, "");
    }

    public static void setGlobalSessionId(Context context, String globalSessionId) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_SDK_GLOBAL_SESSION_ID, globalSessionId).apply();
    }

    public static String getDeviceImei(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_DEVICE_IMEI, "");
    }

    public static void setDeviceImei(Context context, String DeviceImei) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_DEVICE_IMEI, DeviceImei).apply();
    }

    public static String getDeviceMac(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_DEVICE_MAC, "");
    }

    public static void setDeviceMac(Context context, String DeviceMac) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_DEVICE_MAC, DeviceMac).apply();
    }

    public static String getDeviceAndroidId(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_DEVICE_ANDROID_ID, "");
    }

    public static void setDeviceAndroidId(Context context, String deviceAndroidId) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_DEVICE_ANDROID_ID, deviceAndroidId).apply();
    }

    /**
     * Holds the OAID written by RastarTrackHelper.initActive, including "0" when the OAID request
     * could not be made; "" means nothing was ever stored.
     */
    public static String getDeviceOaid(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_DEVICE_OAID, "");
    }

    public static void setDeviceOaid(Context context, String deviceOaid) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_DEVICE_OAID, deviceOaid).apply();
    }

    /**
     * Null or empty input stores "", which getDeviceId then returns as an empty id without
     * attempting decryption.
     */
    public static void setDeviceId(Context context, String deviceId) {
        String deviceIdCipherStr = !TextUtils.isEmpty(deviceId) ? CipherUtils.encrypt(deviceId, "android") : "";
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_DEVICE, deviceIdCipherStr).apply();
    }


    public static String getDeviceId(Context context) {
        // Reads the raw entry without decrypting; the branch below decides whether it is a digest
        // or ciphertext.
        String deviceIdCiphertext = getString2(context, PREF_KEY_DEVICE, "");
        String deviceId = "";
        // A stored MD5 of the current OAID is returned as is; anything else is stored encrypted
        if (deviceIdCiphertext.length() == 32 && ClassUtils.isValid(getDeviceOaid(context))
                && deviceIdCiphertext.equalsIgnoreCase(EncryptUtils.encryptMD5ToString(getDeviceOaid(context)))) {
            // Example: with OAID "x" stored and the entry equal to the 32-character MD5 hex of "x"
            // in any letter case, that hex string is returned as the id. setDeviceId never writes
            // this form, since it encrypts any non-empty id.
            deviceId = deviceIdCiphertext;
        } else {
            if (!TextUtils.isEmpty(deviceIdCiphertext)) {
                // Any other non-empty value is treated as ciphertext and decrypted with the same
                // key setDeviceId uses, including a 32-character value that no longer matches the
                // current OAID's digest.
                deviceIdCiphertext = CipherUtils.decrypt(deviceIdCiphertext, "android");
                deviceId = deviceIdCiphertext;
            }
        }

        return deviceId;
    }

    public static void setAKey(Context context, String akey) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_A_KEY, akey).apply();
    }

    public static String getAKey(Context context) {
        return getString2(context, PREF_KEY_A_KEY, "");
    }

    public static void setAppKey(Context context, String appKey) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_APP_KEY, appKey).apply();
    }

    public static String getAppKey(Context context) {
        return getString2(context, PREF_KEY_APP_KEY, "");
    }

    /**
     * putBoolean and getBoolean2 accept any key, so new flags need no new accessors as long as
     * their names do not clash with the TrackConstants keys.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Defaults to true, so the gyro flag reads as enabled until setGyroEnabled(false) has been
     * stored.
     */
    public static boolean isGyroEnabled(Context context) {
        return getBoolean2(context, PREF_KEY_SDK_GYRO, true);
    }

    public static void setGyroEnabled(Context context, boolean enabled) {
        putBoolean(context, PREF_KEY_SDK_GYRO, enabled);
    }

    /**
     * Private read helper behind the device id, a-key and app-key getters, with the same default
     * handling as the public getters.
     */
    private static String getString2(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Builds the edit step by step but commits with apply(), like the inline setters.
     */
    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

}
