// Stand-in for the channel's device abstraction library (outside code): the device's GUID, a random
// 32-hex-digit id the device makes once (per run of this emulated device).
package com.dallevex.hal;

import java.util.UUID;

public class Hal {

    private static final Hal INSTANCE = new Hal();

    private final String guid = UUID.randomUUID().toString().replace("-", "");

    private Hal() {
    }

    public static Hal getInstance() {
        return INSTANCE;
    }

    /** The device's description; its GUID is the same as Hal's. */
    public static Hal getDeviceInfo() {
        return INSTANCE;
    }

    public String getGuid() {
        return guid;
    }
}
