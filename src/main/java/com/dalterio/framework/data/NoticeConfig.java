package com.dalterio.framework.data;

/**
 * Notice shown in the login and captcha dialogs, and the hosts whose pages may use the SDK's
 * JavaScript bridge (comma separated).
 */
public class NoticeConfig {
    public static String noticeTitle = "";
    public static String noticeContent = "";
    public static String noticeUrl = com.dalterio.framework.config.NoticeConfig.noticeUrl;
    public static String urlAllowList = "vendor.example";
}
