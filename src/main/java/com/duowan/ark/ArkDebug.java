package com.duowan.ark;

import com.dallevex.mtp.api.MTPApi;

/**
 * Debug-only log lines: written only while the app runs in debug mode.
 */
public final class ArkDebug {

    private ArkDebug() {
    }

    public static void logDebug(String msg) {
        if (AppEnvironment.isDebug) {
            MTPApi.LOGGER.debug("ArkDebug", msg);
        }
    }
}
