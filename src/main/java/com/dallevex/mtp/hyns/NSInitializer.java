package com.dallevex.mtp.hyns;

import com.dallevex.hal.Hal;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.config.NSConfig;

/**
 * Sets NS up with its config and transport: the device guid (the device library's, as the heartbeat
 * and the statistics report it, handed to the config's guid listener), the user store and the long
 * link.
 */
public final class NSInitializer {

    private NSInitializer() {
    }

    public static void init(NSConfig config, MtpMarsTransporter transporter) {
        String guid = Hal.getInstance().getGuid();
        NSUserInfoStore users = new NSUserInfoStore(config, guid);
        NS.install(transporter, users, new NSLongLink(transporter, users));
        MTPApi.LOGGER.info("NSInitializer", "NS ready, wup host %s", config.getWupHost());
        if (config.getGuidListener() != null) {
            config.getGuidListener().onGuid(guid);
        }
    }
}
