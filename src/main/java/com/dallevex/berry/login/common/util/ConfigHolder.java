/*
 * Keeps one Config obtained in init; every getter reads that field, so calling them before init
 * throws NullPointerException.
 */
package com.dallevex.berry.login.common.util;

import android.content.Context;

import com.dallevex.mtp.utils.Config;

public class ConfigHolder {

    private static Config config;

    private static final String KEY_UDB_LOG = "ForbidUdbLog"; //如果该key对应的value为true时，UDB日志不输出；

    public static void init(Context context) {
        config = Config.getInstance(context);
    }

    public static boolean isUdbLogForbidden() {
        // Defaults to true, so a missing key counts as forbidden.
        return getConfig().getBoolean(KEY_UDB_LOG, true);
    }

    public static Config getConfig() {
        return config;
    }

    public static int getResolution(long l) {
        // Uses one key per id, such as "resolution_5", and falls back to 2 when the key is absent.
        return config.getInt("resolution_" + l, 2);

    }
}
