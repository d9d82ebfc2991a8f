package com.dallevex.mtp.hyns;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.config.NSConfig;

import java.util.UUID;

/**
 * Sets NS up with its config and transport: the device guid (made once and kept in the app's
 * preferences, then handed to the config's guid listener), the user store and the long link.
 */
public final class NSInitializer {

    private static final String PREFS = "hyns";
    private static final String KEY_GUID = "guid";

    private NSInitializer() {
    }

    public static void init(NSConfig config, MtpMarsTransporter transporter) {
        String guid = guidOf(config.getContext());
        NSUserInfoStore users = new NSUserInfoStore(config, guid);
        NS.install(transporter, users, new NSLongLink(transporter, users));
        MTPApi.LOGGER.info("NSInitializer", "NS ready, wup host %s", config.getWupHost());
        if (config.getGuidListener() != null) {
            config.getGuidListener().onGuid(guid);
        }
    }

    private static synchronized String guidOf(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = prefs.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }
}
