/*
 * Forwards app key lookups through one eagerly created, stateless instance to the config package's
 * ConfigManager.
 */
package com.dalterio.framework.manager;

import android.content.Context;

/**
 * The game's app key; hands on to {@link com.dalterio.framework.config.ConfigManager}.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAppKey(Context context) {
        // The key is looked up again on each call and never cached here.
        return com.dalterio.framework.config.ConfigManager.getInstance().getAppKey(context);
    }
}
