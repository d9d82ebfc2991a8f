package com.dallevex.component.user.api;

import com.dallevex.berry.network.BerryNetUtils;

public class UserApi {

    /** The device guid that the SDK's requests carry. */
    public static String getGUID() {
        return BerryNetUtils.getDeviceGuid();
    }
}
