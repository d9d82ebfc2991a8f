package com.dalterio.module.trackcore;

/**
 * What happened to a role: the value is sent as the role report's type.
 */
public enum RastarEventType {
    CREATE("create"),
    ENTER("enter"),
    UPGRADE("upgrade"),
    EXIT("exit");

    private final String value;

    RastarEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
