package com.duowan.ark;

import android.content.pm.PackageInfo;

import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.module.ArkModule;

import org.json.JSONObject;

/**
 * The app's environment. debugMode is what the host asked for; the debug switches (isDebug,
 * isDebuggable, isTest, isTestEnv, developer) follow it while the environment is enabled
 * (Ark.init enables it, setEnabled(false) turns them all off).
 */
public final class AppEnvironment {

    public static volatile boolean debugMode;
    public static volatile boolean isDebug;
    public static volatile boolean isDebuggable;
    public static volatile boolean isTest;
    public static volatile boolean isTestEnv;
    public static volatile boolean developer;

    private AppEnvironment() {
    }

    public static void setEnabled(boolean enabled) {
        boolean on = enabled && debugMode;
        isDebug = on;
        isDebuggable = on;
        isTest = on;
        isTestEnv = on;
        developer = on;
    }

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    public static boolean isDebugBuild() {
        return isDebug;
    }

    public static boolean isTestBuild() {
        return isTest;
    }

    public static boolean isInternalBuild() {
        return developer;
    }

    /** The app's version name (the outer part of the client's parameters). */
    public static String getOuterParam() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code (the inner part of the client's parameters). */
    public static String getInnerParam() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo() {
        if (BaseApplicationLike.application == null) {
            return null;
        }
        try {
            return BaseApplicationLike.application.getPackageManager()
                    .getPackageInfo(BaseApplicationLike.application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The module loaded with Ark.loadModule, or null. */
    public static ArkModule getModule(Class<? extends ArkModule> type) {
        return Ark.getModule(type);
    }

    /** Ark's config file (see com.duowan.ark.ArkConfig). */
    public static final class ArkConfig {
        private ArkConfig() {
        }

        /** The config read from the file now; null without one. */
        public static JSONObject get() {
            return new com.duowan.ark.ArkConfig().getConfig();
        }
    }
}
