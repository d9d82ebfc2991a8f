/*
 * Resolves device identifiers through one shared instance. getDeviceId uses the system Android id.
 * When that id is empty or is the id many devices share, it reads a random id from its own
 * preferences file, or makes and stores one there. It then caches the result in the instance, so
 * later calls return at once. getImei and getMac query the telephony service and the wlan0
 * interface on every call, and turn a missing value or a caught failure into an empty string.
 */
package com.dalterio.framework.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identifiers from the Android APIs. The device id is the Android id, or, where the
 * system has none, a random id made once and kept; IMEI and MAC are "" where the system does not
 * hand them out.
 */
public class DeviceIdProvider {
    private static final String PREF_NAME = "rsdk_device_id";
    /** Android id that many old devices share; it identifies nothing. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    /**
     * Cached result of getDeviceId. It is null until the first call and is only read and written
     * under that method's lock.
     */
    private String deviceId;

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the singleton so that two first calls cannot both miss the cache and each
     * store a different random id.
     */
    public synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String id = getAndroidId(context);
        if (TextUtils.isEmpty(id) || SHARED_ANDROID_ID.equals(id)) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            id = prefs.getString("device_id", "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID string has 36 characters including four dashes, so removing the
                // dashes leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                // apply writes to disk in the background. The stored value lets a later app start
                // reuse this id instead of making a new one.
                prefs.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
        return id;
    }

    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0 (in any case) is read. The first match ends the
                // method with either its address or an empty string.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits, with negative bytes shown
                    // unsigned (-1 gives ff). Six bytes give 12 digits plus 5 colons, 17
                    // characters in all.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list: no MAC
        }
        // Reached when no wlan0 interface exists or listing the interfaces threw.
        return "";
    }
}
