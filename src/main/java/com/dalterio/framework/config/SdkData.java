package com.dalterio.framework.config;

/**
 * Page of the player's VIP level (the account page shows it when set).
 */
public class SdkData {
    public static String vipLevelUrl = UrlConstants.vipLevelUrl;
}
