package com.dallevex.mtp.utils;

import com.dallevex.mtp.api.MTPApi;

/**
 * Checks that should hold: a failed one is logged with its stack, and the app goes on.
 */
public final class AssertUtils {

    private AssertUtils() {
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            MTPApi.LOGGER.error("AssertUtils", new AssertionError("assertion failed"));
        }
    }
}
