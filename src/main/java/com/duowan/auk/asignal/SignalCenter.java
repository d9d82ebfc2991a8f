package com.duowan.auk.asignal;

import com.duowan.auk.ArkUtils;

/**
 * Registers objects on the auk signal bus (see ArkUtils).
 */
public final class SignalCenter {

    private SignalCenter() {
    }

    public static void register(Object receiver) {
        ArkUtils.register(receiver);
    }

    public static void unregister(Object receiver) {
        ArkUtils.unregister(receiver);
    }
}
