// Part of the stand-ins for the device's OAID services (the MSA mdid SDK, the Honor and the Realme
// OAID libraries; outside code): the OAID of the device this runs on, which all of them read. A
// device makes its OAID at random once; the system property standin.oaid sets it instead, and an
// empty standin.oaid makes a device without OAID support. standin.oaid.limited=true makes a device
// whose user limited ad tracking.
package com.bun.miitmdid.core;

import java.util.UUID;

public final class DeviceOaid {

    private static final String RANDOM = UUID.randomUUID().toString();

    private DeviceOaid() {
    }

    /** The device's OAID, or null when it has none. */
    public static String get() {
        String set = System.getProperty("standin.oaid");
        if (set == null) {
            return RANDOM;
        }
        return set.trim().isEmpty() ? null : set.trim();
    }

    public static boolean isLimited() {
        return Boolean.getBoolean("standin.oaid.limited");
    }
}
