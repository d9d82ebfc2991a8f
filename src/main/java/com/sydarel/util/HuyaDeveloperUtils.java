package com.sydarel.util;

/** The app id that the account SDK was started with. */
public class HuyaDeveloperUtils {
    private static final HuyaDeveloperUtils INSTANCE = new HuyaDeveloperUtils();

    private volatile String appId = "";

    public static HuyaDeveloperUtils getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId == null ? "" : appId;
    }
}
