package com.dalterio.msdk.model;

/**
 * The platform's settings from assets/sjoys_app.ini (see MacConfig): which platform the package
 * runs, the channel's ids and keys, screen orientation and the log switch.
 */
public class MacBean {

    /** The channel platform (HuyaSDK). */
    public static final String PLATFORM_CHANNEL = "huya";
    /** The SDK's own account platform. */
    public static final String PLATFORM_RASTAR = "rastar";

    private String platform;
    private int loggerSwitch;
    private int gameLand;
    private String gameId;
    private String mAppId;
    private String mAppKey;
    private String mPayId;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** 1 turns the SDK's log output on. */
    public int getLoggerSwitch() {
        return loggerSwitch;
    }

    public void setLoggerSwitch(int loggerSwitch) {
        this.loggerSwitch = loggerSwitch;
    }

    /** 1 means the game runs in landscape. */
    public int getGameLand() {
        return gameLand;
    }

    public void setGameLand(int gameLand) {
        this.gameLand = gameLand;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getmAppId() {
        return mAppId;
    }

    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public void setmAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getmPayId() {
        return mPayId;
    }

    public void setmPayId(String mPayId) {
        this.mPayId = mPayId;
    }
}
