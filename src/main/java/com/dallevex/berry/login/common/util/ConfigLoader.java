package com.dallevex.berry.login.common.util;

import com.dallevex.berry.globalconfig.GlobalConfigManager;

/**
 * Loads the stored configuration at start-up: the global config kept from the last fetch (or its
 * defaults), so the limits apply before the new fetch answers.
 */
public class ConfigLoader {

    public static void load() {
        GlobalConfigManager.getInstance();
    }
}
