package com.dalterio.framework.config;

/**
 * Hosts the SDK pings after login to report network quality, with the number of echo requests
 * and the wait for each (seconds).
 */
public class PingConfig {
    public static final String PING_HOST_MAIN = "api.vendor.example";
    public static final String PING_HOST_BACKUP = "api-backup.vendor.example";
    public static final String PING_HOST_EXTRA = "pay-api.vendor.example";
    public static final int PING_COUNT = 4;
    public static final int PING_TIMEOUT = 2;
}
