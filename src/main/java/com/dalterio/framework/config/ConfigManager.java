package com.dalterio.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.utils.AppMetaUtils;

import java.util.Properties;

/**
 * The game's app key (a_key of assets/sjoys_app.ini), which the SDK signs requests with and
 * encrypts and decrypts the u_info payloads with. It is read from the stored app configuration,
 * or from the settings file when that has not been stored yet.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAppKey(Context context) {
        String key = com.dalterio.framework.prefs.DeviceInfo2.getGameEncryptAppKey(context);
        if (TextUtils.isEmpty(key)) {
            Properties properties = AppMetaUtils.loadProperties(context, "sjoys_app.ini");
            if (properties != null) {
                key = properties.getProperty("a_key", "");
            }
        }
        return key == null ? "" : key;
    }

    public String getGameKey(Context context) {
        return getAppKey(context);
    }

    public String getEncryptKey(Context context) {
        return getAppKey(context);
    }

    public String getKey(Context context) {
        return getAppKey(context);
    }

    public String getSecretKey(Context context) {
        return getAppKey(context);
    }
}
