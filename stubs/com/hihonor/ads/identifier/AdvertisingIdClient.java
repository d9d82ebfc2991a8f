// Stand-in for the Honor advertising-identifier library (outside code, the device OAID service's
// client): the device's OAID (DeviceOaid) and whether its user limited ad tracking.
package com.hihonor.ads.identifier;

import android.content.Context;

import com.bun.miitmdid.core.DeviceOaid;

public class AdvertisingIdClient {

    public static class Info {

        public String id;

        public boolean isLimit;
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return DeviceOaid.get() != null;
    }

    /** Null when the device has no OAID. */
    public static Info getAdvertisingIdInfo(Context context) {
        String oaid = DeviceOaid.get();
        if (oaid == null) {
            return null;
        }
        Info info = new Info();
        info.id = oaid;
        info.isLimit = DeviceOaid.isLimited();
        return info;
    }
}
