/*
 * Each typed getter takes the app context from AndroidUtils.getContext and maps an index to one
 * fact with a switch; indexes outside the matching constant set fall to the default branch. All
 * three getters and getWebviewInfo catch every Throwable, including errors from the helper classes
 * they call or a missing context, and return the fallback value instead, so callers get no
 * exception. The string, long and double index sets overlap: index 0 means the brand, the SDK
 * level or the density depending on which getter is called.
 */
package com.dallevex.security.unifyid.DeviceInfo;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.dallevex.security.utils.AndroidUtils;

/**
 * The device facts that the hydeviceid library reads by index (see the STR_, LONG_ and DOUBLE_
 * constants). An index with no fact, or a fact that can't be read, gives "", -1 or -1.0.
 */
public final class DeviceInfo {

    /**
     * The values are what callers pass, so renumbering a constant changes which fact that number
     * returns; string indexes run without gaps from 0 to 23.
     */
    public static final int STR_BRAND = 0;
    public static final int STR_MODEL = 1;
    public static final int STR_MANUFACTURER = 2;
    public static final int STR_DEVICE = 3;
    public static final int STR_PRODUCT = 4;
    public static final int STR_BOARD = 5;
    public static final int STR_HARDWARE = 6;
    public static final int STR_FINGERPRINT = 7;
    public static final int STR_OS_VERSION = 8;
    public static final int STR_ANDROID_ID = 9;
    public static final int STR_APP_ID = 10;
    public static final int STR_APP_VERSION = 11;
    public static final int STR_SDK_VERSION = 12;
    public static final int STR_PACKAGE_NAME = 13;
    public static final int STR_NETWORK_OPERATOR = 14;
    public static final int STR_SIM_OPERATOR = 15;
    public static final int STR_OAID = 16;
    public static final int STR_WIDEVINE_ID = 17;
    public static final int STR_APP_LIST = 18;
    public static final int STR_BATTERY_VOLTAGE = 19;
    public static final int STR_CURRENT_NOW = 20;
    public static final int STR_PLUGGED = 21;
    public static final int STR_CHARGE_POWER = 22;
    public static final int STR_MULTI_CARD = 23;

    /**
     * Long indexes run from 0 to 13 and are looked up only by getDeviceInfoLong.
     */
    public static final int LONG_SDK_INT = 0;
    public static final int LONG_BATTERY_TEMPERATURE = 1;
    public static final int LONG_BATTERY_VOLTAGE = 2;
    public static final int LONG_DEV_MODE = 3;
    public static final int LONG_STREAM_MUSIC = 4;
    public static final int LONG_STREAM_RING = 5;
    public static final int LONG_STREAM_ALARM = 6;
    public static final int LONG_STREAM_VOICE_CALL = 7;
    public static final int LONG_STREAM_NOTIFICATION = 8;
    public static final int LONG_STREAM_SYSTEM = 9;
    public static final int LONG_SIM_COUNT = 10;
    public static final int LONG_SCREEN_WIDTH = 11;
    public static final int LONG_SCREEN_HEIGHT = 12;
    public static final int LONG_UPTIME = 13;

    /**
     * Double indexes 0 and 1 are read only by getDeviceInfoDouble.
     */
    public static final int DOUBLE_DENSITY = 0;
    public static final int DOUBLE_FONT_SCALE = 1;

    private DeviceInfo() {
    }

    public static String getDeviceInfoStr(int index) {
        try {
            String value = str(index, AndroidUtils.getContext());
            // A source that returns null gives "" here, so callers never receive null.
            return value == null ? "" : value;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Failures are left to getDeviceInfoStr, which catches them; the context is used only by the
     * indexes that need it.
     */
    private static String str(int index, Context context) {
        switch (index) {
            case STR_BRAND: return Build.BRAND;
            case STR_MODEL: return Build.MODEL;
            case STR_MANUFACTURER: return Build.MANUFACTURER;
            case STR_DEVICE: return Build.DEVICE;
            case STR_PRODUCT: return Build.PRODUCT;
            case STR_BOARD: return Build.BOARD;
            case STR_HARDWARE: return Build.HARDWARE;
            case STR_FINGERPRINT: return Build.FINGERPRINT;
            case STR_OS_VERSION: return Build.VERSION.RELEASE;
            case STR_ANDROID_ID: return Telephone.getAndroidId(context);
            case STR_APP_ID: return AppInfo.getAppId();
            case STR_APP_VERSION: return AppInfo.getAppVersionName();
            case STR_SDK_VERSION: return AppInfo.getSDKVersionName();
            case STR_PACKAGE_NAME: return context.getPackageName();
            case STR_NETWORK_OPERATOR: return Telephone.getNetworkOperatorName(context);
            case STR_SIM_OPERATOR: return Telephone.getSimOperatorName(context);
            case STR_OAID: return Telephone.getOaid(context);
            case STR_WIDEVINE_ID: return Telephone.getWidevineID();
            case STR_APP_LIST: return AppInfo.getApplist(context);
            case STR_BATTERY_VOLTAGE: return Battery.getBatteryVoltage2();
            case STR_CURRENT_NOW: return Battery.getCurrentNow();
            case STR_PLUGGED: return Battery.getPlugedStatu();
            case STR_CHARGE_POWER: return Battery.getChargePower();
            case STR_MULTI_CARD: return Telephone.getMultiCardMsg(context);
            // Unknown string indexes give "" without calling any source.
            default: return "";
        }
    }

    public static long getDeviceInfoLong(int index) {
        try {
            Context context = AndroidUtils.getContext();
            // The metrics are fetched before the switch, so if that fails every index, even
            // LONG_SDK_INT, returns -1.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            switch (index) {
                case LONG_SDK_INT: return Build.VERSION.SDK_INT;
                case LONG_BATTERY_TEMPERATURE: return Battery.getBatteryTemperature();
                case LONG_BATTERY_VOLTAGE: return Battery.getBatteryVoltage();
                case LONG_DEV_MODE: return AppInfo.isDevMode();
                case LONG_STREAM_MUSIC: return AudioInfo.getStreamMusic();
                case LONG_STREAM_RING: return AudioInfo.getStreamRing();
                case LONG_STREAM_ALARM: return AudioInfo.getStreaAlarm();
                case LONG_STREAM_VOICE_CALL: return AudioInfo.getStreamVoiceCall();
                case LONG_STREAM_NOTIFICATION: return AudioInfo.getStreamNotification();
                case LONG_STREAM_SYSTEM: return AudioInfo.getStreamSystem();
                case LONG_SIM_COUNT: return Telephone.getMultiCardNum(context);
                case LONG_SCREEN_WIDTH: return metrics.widthPixels;
                case LONG_SCREEN_HEIGHT: return metrics.heightPixels;
                // Milliseconds since boot, counting time asleep.
                case LONG_UPTIME: return SystemClock.elapsedRealtime();
                // -1 marks both an unknown index and a failed read, and a fact whose real value is
                // -1 looks the same.
                default: return -1;
            }
        } catch (Throwable t) {
            return -1;
        }
    }

    public static double getDeviceInfoDouble(int index) {
        try {
            Context context = AndroidUtils.getContext();
            switch (index) {
                // Density is the scale from dp to pixels, e.g. 2.0 where one dp is two pixels;
                // fontScale is 1.0 at the default text size.
                case DOUBLE_DENSITY: return context.getResources().getDisplayMetrics().density;
                case DOUBLE_FONT_SCALE: return context.getResources().getConfiguration().fontScale;
                default: return -1.0;
            }
        } catch (Throwable t) {
            return -1.0;
        }
    }

    /**
     * The web view's user agent, which names its engine and version.
     */
    public static String getWebviewInfo() {
        // Any failure in getting the context or the agent gives "".
        try {
            return WebSettings.getDefaultUserAgent(AndroidUtils.getContext());
        } catch (Throwable t) {
            return "";
        }
    }
}
