package com.dalterio.framework.http;

/**
 * Settings of the HTTP layer: the app's request signature (sent with every request as the
 * app-sign header) and the debug switch (logs requests).
 */
public class HttpConfig {
    public static String appSign = "";
    private static volatile boolean debug;

    public static void setDebug(boolean debug) {
        HttpConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
