package com.dallevex.statistics.core;

/**
 * Who reports: the app id, its channel and version, the business and the platform. Each event
 * carries them.
 */
public class ReportOption {

    private final String appId;
    private final String channel;
    private final String appVersion;
    private final String business;
    private final String platform;

    public ReportOption(String appId, String channel, String appVersion, String business, String platform) {
        this.appId = appId;
        this.channel = channel;
        this.appVersion = appVersion;
        this.business = business;
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBusiness() {
        return business;
    }

    public String getPlatform() {
        return platform;
    }
}
