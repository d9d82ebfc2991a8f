/*
 * Holds the module's fixed values. These are version strings, the preferences file name and the
 * keys PrefStore reads and writes, small integer flags, and the event-type names attached to
 * tracked data.
 */
package com.dalterio.module.trackcore.config;

public final class TrackConstants {

    /**
     * This is a separate literal from BuildConfig.SDK_VERSION_TAG: both read "6.4.0", but changing
     * one does not change the other.
     */
    public static final String SDK_VERSION = "6.4.0";

    public static final int CACHE_VERSION = 1;

    public static final String PB_VERSION = "2.0";

    public static final String HEADER_DATA_VERSION = "X-RData-Ver";

    public static final String API_VERSION = "1.1";

    /**
     * Every PrefStore accessor opens this file, so renaming it makes all previously stored values
     * unreachable.
     */
    public static final String PREF_NAME = "sjoy_pref";

    public static final int FLAG_ZERO = 0;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    public static final int FLAG_THREE = 3;

    /**
     * Holds the CipherUtils-encrypted device id written by PrefStore.setDeviceId, or the OAID
     * digest form that getDeviceId checks for.
     */
    public static final String PREF_KEY_DEVICE = "dev";

    //device mac address
    public static final String PREF_KEY_DEVICE_MAC = "device_mac";

    //device imei
    public static final String PREF_KEY_DEVICE_IMEI = "device_imei";

    //device android id
    public static final String PREF_KEY_DEVICE_ANDROID_ID = "device_android_id";

    //device oaid
    public static final String PREF_KEY_DEVICE_OAID = "device_oaid";

    public static final String PREF_KEY_SDK_RUN_ID = "sdk_run_id";

    //globalSessionId
    public static final String PREF_KEY_SDK_GLOBAL_SESSION_ID = "sdk_global_session_id";

    //akey
    public static final String PREF_KEY_A_KEY = "a_key";

    //appKey
    public static final String PREF_KEY_APP_KEY = "app_key";

    /**
     * Stored as a boolean that PrefStore reads with a default of true.
     */
    public static final String PREF_KEY_SDK_GYRO = "sdk_gyro";


    public static final String EVENT_ACTIVE = "active";//激活

    public static final String EVENT_ROLE = "role";//角色

    public static final String EVENT_SDK_RUNNING = "sdkRuning";//启动sdk

    public static final String EVENT_SDK_RUN_ERROR = "sdkRunError";//sdk报错

    public static final String EVENT_GYRO_CHANGE = " gyroChange";//陀螺仪角度

    public static final String EVENT_CACHE_DEVICE_INFO = "cacheDeviceInfo";//缓存设备信息

    public static final String EVENT_SDK_DOT = "sdkDot";//用户打点

    public static final String EVENT_ROLE_TASK = "roleTask";//角色任务

    public static final String EVENT_TOMORROW_LOGIN = "tomorrow_login";//次日留存

    public static final String EVENT_NETWORK_SONAR = "network_sonar";//网络sonar

    public static final String EVENT_CHANNEL_SDK_DOT = "channel_sdk_dot";//渠道的自定义统计
}
