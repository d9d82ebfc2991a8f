package com.dalterio.module.init.model;

/**
 * The extra part of the init config: the modules' own settings, of which the SDK reads the exit
 * dialog's (ConfigData).
 */
public class ExtraConfig {
    private ConfigData configData;

    public ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }
}
