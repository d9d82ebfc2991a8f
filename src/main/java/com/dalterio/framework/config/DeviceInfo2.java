package com.dalterio.framework.config;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalterio.framework.utils.AppMetaUtils;

/**
 * The SDK's persistent state, kept in one SharedPreferences file: the logged-in account (uid, names, token, session, guest/logged-out
 * flags, login count), privacy consent, float ball position and flags; the app configuration
 * comes from prefs.DeviceInfo2. The DeviceInfo2 classes of the other framework packages read and
 * write the same values through these two.
 */
public class DeviceInfo2 {
    static final String PREF_NAME = "rsdk_device_info";

    static final String KEY_DEVICE_UUID = "device_uuid";
    static final String KEY_TOKEN = "token";
    static final String KEY_UID = "uid";
    static final String KEY_UNAME = "uname";
    static final String KEY_VNAME = "vname";
    static final String KEY_PASSWORD = "password";
    static final String KEY_ACCOUNT = "account";
    static final String KEY_SESSION = "session_id";
    static final String KEY_LOGIN_EXTRA = "login_extra";
    static final String KEY_LOGGED_IN = "logged_in";
    static final String KEY_LOGGED_OUT = "logged_out";
    static final String KEY_GUEST = "guest";
    static final String KEY_LOGIN_COUNT = "login_count";
    static final String KEY_PRIVACY = "privacy_agreed";
    static final String KEY_INIT_FLAG = "init_flag";
    static final String KEY_BALL_X = "ball_x";
    static final String KEY_BALL_Y = "ball_y";
    static final String KEY_BALL_ENABLED = "ball_enabled";
    static final String KEY_RESET_BALL_Y = "reset_ball_y";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).apply();
    }

    static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // ---- app configuration (written by prefs.DeviceInfo2 from the settings file) ----

    public static String getAppId(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getAppId(context);
    }

    public static String getChannel(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getCchId(context);
    }

    /**
     * The media (sub-channel) id of the package.
     */
    public static String getSubChannel(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getMdId(context);
    }

    public static String getSdkVersion(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getSdkVersion(context);
    }

    /**
     * The key the SDK signs and encrypts with: the game's app key from the settings file.
     */
    public static String getAppKey(Context context) {
        return ConfigManager.getInstance().getAppKey(context);
    }

    public static String getGameEncryptAppKey(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getGameEncryptAppKey(context);
    }

    public static void setGameEncryptAppKey(Context context, String key) {
        com.dalterio.framework.prefs.DeviceInfo2.saveGameEncryptAppKey(context, key);
    }

    /**
     * "1" when the float ball starts on the right side, "0" on the left.
     */
    public static String getBallPositionFlag(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getFloatWindowLocation(context);
    }

    /**
     * "1" when one-click (carrier) login is switched on for the package.
     */
    public static String getOneClickFlag(Context context) {
        return com.dalterio.framework.prefs.DeviceInfo2.getOneKeyLogin(context);
    }

    /**
     * A debug package: the settings file says debug=1.
     */
    public static boolean isDebugMode(Context context) {
        java.util.Properties properties = AppMetaUtils.loadProperties(context, "sjoys_app.ini");
        return properties != null && "1".equals(properties.getProperty("debug"));
    }

    /**
     * A release package: the installed app is not debuggable.
     */
    public static boolean isReleasePackage(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    // ---- device ----

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getInstance().getDeviceId(context);
    }

    /**
     * The id of this app start, used to tie tracking events together.
     */
    public static String getDeviceUuid(Context context) {
        return getString(context, KEY_DEVICE_UUID, "");
    }

    public static void setDeviceUuid(Context context, String uuid) {
        putString(context, KEY_DEVICE_UUID, uuid);
    }

    /**
     * Tracking id of this app start (see getDeviceUuid).
     */
    public static String getDeviceInfo(Context context) {
        return getDeviceUuid(context);
    }

    public static String getInfo(Context context) {
        return getDeviceUuid(context);
    }

    public static String getReportId(Context context) {
        return getDeviceUuid(context);
    }

    public static String getPageName(Context context) {
        return getDeviceUuid(context);
    }

    /**
     * The logged-in uid for tracking.
     */
    public static String getDotUid(Context context) {
        return getLoginUid(context);
    }

    /**
     * "0" before the first login on this device (same as getLoginCount), so callers can tell a
     * first login from a later one.
     */
    public static String getDeviceType(Context context) {
        return getLoginCount(context);
    }

    public static boolean hasPhonePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---- privacy and init ----

    public static boolean isPrivacyAgreed(Context context) {
        return getBoolean(context, KEY_PRIVACY, false);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        putBoolean(context, KEY_PRIVACY, agreed);
    }

    public static void setInitFlag(Context context, boolean flag) {
        putBoolean(context, KEY_INIT_FLAG, flag);
    }

    /**
     * Device ids may not be read before the player has agreed to the privacy policy.
     */
    public static boolean isTooEarly(Context context) {
        return !isPrivacyAgreed(context);
    }

    // ---- login state ----

    public static String getAccessToken(Context context) {
        return getString(context, KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }

    public static void setLoginToken(Context context, String token) {
        setToken(context, token);
    }

    public static String getLoginUid(Context context) {
        return getString(context, KEY_UID, "");
    }

    public static void setUid(Context context, String uid) {
        putString(context, KEY_UID, uid);
    }

    public static void setLoginUid(Context context, String uid) {
        setUid(context, uid);
    }

    public static String getUname(Context context) {
        return getString(context, KEY_UNAME, "");
    }

    public static void setUname(Context context, String uname) {
        putString(context, KEY_UNAME, uname);
    }

    public static void setVname(Context context, String vname) {
        putString(context, KEY_VNAME, vname);
    }

    public static void setPassword(Context context, String password) {
        putString(context, KEY_PASSWORD, password);
    }

    public static void setLoginAccount(Context context, String account) {
        putString(context, KEY_ACCOUNT, account);
    }

    public static String getSessionId(Context context) {
        return getString(context, KEY_SESSION, "");
    }

    public static void setLoginSession(Context context, String session) {
        putString(context, KEY_SESSION, session);
    }

    public static void setLoginExtra(Context context, String extra) {
        putString(context, KEY_LOGIN_EXTRA, extra);
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        putBoolean(context, KEY_LOGGED_IN, loggedIn);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        setLoginState(context, loggedIn);
    }

    public static boolean isLoggedOut(Context context) {
        return getBoolean(context, KEY_LOGGED_OUT, false);
    }

    public static void setLoggedOut(Context context, boolean loggedOut) {
        putBoolean(context, KEY_LOGGED_OUT, loggedOut);
    }

    public static void setGuest(Context context, boolean guest) {
        putBoolean(context, KEY_GUEST, guest);
    }

    /**
     * Number of successful logins on this device, as text ("0" before the first).
     */
    public static String getLoginCount(Context context) {
        return getString(context, KEY_LOGIN_COUNT, "0");
    }

    public static void setLoginCount(Context context, String count) {
        putString(context, KEY_LOGIN_COUNT, count);
    }

    /**
     * A saved account logs in by itself unless the player logged out.
     */
    public static boolean isAutoLogin(Context context) {
        return !isLoggedOut(context);
    }

    // ---- float ball ----

    public static int getBallX(Context context) {
        return prefs(context).getInt(KEY_BALL_X, 0);
    }

    public static void saveBallX(Context context, int x) {
        prefs(context).edit().putInt(KEY_BALL_X, x).apply();
    }

    public static int getBallY(Context context) {
        return prefs(context).getInt(KEY_BALL_Y, 0);
    }

    public static void saveBallY(Context context, int y) {
        prefs(context).edit().putInt(KEY_BALL_Y, y).apply();
    }

    public static boolean isFloatBallEnabled(Context context) {
        return getBoolean(context, KEY_BALL_ENABLED, true);
    }

    public static void setFloatBallEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_BALL_ENABLED, enabled);
    }

    public static boolean needResetBallY(Context context) {
        return getBoolean(context, KEY_RESET_BALL_Y, false);
    }

    public static void setNeedResetBallY(Context context, boolean reset) {
        putBoolean(context, KEY_RESET_BALL_Y, reset);
    }
}
