package com.duowan.networkmars.wup;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.config.NSConfig;

/**
 * WUP request helpers: getUserAgent() is the client's user agent as NS sends it ("" before NS is set up).
 */
public final class WupHelper {

    private WupHelper() {
    }

    public static String getUserAgent() {
        NSConfig config = NS.getConfig();
        return config == null ? "" : config.getUserAgent();
    }
}
