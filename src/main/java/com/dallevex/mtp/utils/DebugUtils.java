/*
 * Debug lines pass format and args to the logger unchanged, while error formats the message itself
 * before logging.
 */
package com.dallevex.mtp.utils;

import com.dallevex.mtp.api.MTPApi;

/**
 * Debug and error lines through MTPApi.LOGGER.
 */
public final class DebugUtils {

    private static final String TAG = "Debug";

    private DebugUtils() {
    }

    public static void debug(String format, Object... args) {
        MTPApi.LOGGER.debug(TAG, format, args);
    }

    public static void error(Throwable throwable, String format, Object... args) {
        // Without args the format is logged unchanged; with args, a format that does not match
        // them throws from String.format.
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        if (throwable == null) {
            MTPApi.LOGGER.error(TAG, message);
        } else {
            MTPApi.LOGGER.error(TAG, message, throwable);
        }
    }
}
