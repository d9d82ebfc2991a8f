package com.dalterio.framework.common;

/**
 * Float ball switch: "1" shows the ball after login, "0" hides it.
 */
public class NoticeConfig {
    public static String ballSwitch = "1";
}
