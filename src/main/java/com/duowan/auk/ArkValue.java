package com.duowan.auk;

import android.content.Context;

import com.duowan.ark.AppEnvironment;

/**
 * Values shared by the auk libraries: the application context (set by Ark.init) and whether this
 * is a snapshot build.
 */
public final class ArkValue {

    public static volatile Context gContext;
    public static volatile boolean gIsSnapshot;

    private ArkValue() {
    }

    public static boolean debuggable() {
        return AppEnvironment.isDebuggable;
    }
}
