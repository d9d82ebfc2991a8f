/*
 * Holds the SDK's login session, real-name state and tracking values as public static fields that
 * any class reads and writes directly. The three clearing methods nest: reset calls clearLogin,
 * which calls clearRealName, so each wider reset also clears the narrower groups. init only runs
 * reset. defaultAccountIcon, redPacketEnabled and showNotice are set by none of them, so they keep
 * their values across logout and reset.
 */
package com.dalterio.module.login.api;

/**
 * The logged-in session and the values tracking events carry, shared by the whole SDK.
 */
public class DotConfig {
    /**
     * DOT_CONFIG_ID and DOT_ID hold the same string, so either name gives the same value.
     */
    public static final String DOT_CONFIG_ID = "sdk_dot";
    public static final String DOT_ID = "sdk_dot";

    // session
    public static String uid = "";
    public static String uname = "";
    public static String vname = "";
    public static String accountName = "";
    public static String token = "";
    public static String secret = "";
    public static String accessToken = "";
    public static String accountType = "";
    public static String platformUid = "";
    public static String openId = "";
    public static String bindInfo = "";
    public static String uinfo = "";
    public static String extra = "";
    public static String mobile = "";
    public static String email = "";
    public static String loginUser = "";
    public static boolean isGuest;
    public static boolean isVisitor;
    public static boolean defaultAccountIcon = true;
    public static boolean redPacketEnabled;
    public static boolean showNotice;
    public static boolean deviceVerified;

    // real name
    public static String identity = "";
    public static boolean ageKnown;
    public static boolean showMinorTips;
    public static boolean restricted;
    public static boolean manualCheck;

    // tracking
    public static String appId = "";
    public static String category = "";
    public static String dotChannel = "";
    public static String dotType = "";
    public static String dotValue = "";
    public static String reportTag = "";
    public static String pageId = "";

    public static void init() {
        reset();
    }

    /**
     * Forgets everything: session, real-name state and tracking values.
     */
    public static void reset() {
        // clearLogin runs first and also clears real-name state, so after reset every String field
        // is "" and every boolean is false except the three flags no clear method touches.
        clearLogin();
        appId = "";
        category = "";
        dotChannel = "";
        dotType = "";
        dotValue = "";
        reportTag = "";
        pageId = "";
    }

    public static void clearLogin() {
        uid = "";
        uname = "";
        vname = "";
        accountName = "";
        token = "";
        secret = "";
        accessToken = "";
        accountType = "";
        platformUid = "";
        openId = "";
        bindInfo = "";
        uinfo = "";
        extra = "";
        mobile = "";
        email = "";
        loginUser = "";
        isGuest = false;
        isVisitor = false;
        // The guest, visitor and device-verified flags drop with the account; redPacketEnabled and
        // showNotice are left as they were.
        deviceVerified = false;
        // Real-name state is cleared with the login, so the next account starts with none.
        clearRealName();
    }

    public static void clearRealName() {
        identity = "";
        ageKnown = false;
        showMinorTips = false;
        restricted = false;
        manualCheck = false;
    }
}
