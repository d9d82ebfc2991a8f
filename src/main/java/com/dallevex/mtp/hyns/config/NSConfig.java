package com.dallevex.mtp.hyns.config;

import android.content.Context;

import com.dallevex.hysignal.listener.HySignalGuidListener;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;

/**
 * How NS is set up: the app, who hears the device guid, the first user, the client's parameters
 * (adr param and app source, which make its user agent), debug mode, and the WUP host that the
 * long link and the servants live on.
 */
public class NSConfig {

    public static final String DEFAULT_WUP_HOST = "wup.live.example";

    private final Context context;
    private final HySignalGuidListener guidListener;
    private final NSUserInfoApi.NSUserInfo userInfo;
    private final String adrParam;
    private final String appSrc;
    private final boolean debugMode;
    private final boolean testEnv;
    private final String wupHost;

    private NSConfig(Builder b) {
        context = b.context;
        guidListener = b.guidListener;
        userInfo = b.userInfo;
        adrParam = b.adrParam;
        appSrc = b.appSrc;
        debugMode = b.debugMode;
        testEnv = b.testEnv;
        wupHost = b.wupHost;
    }

    public Context getContext() {
        return context;
    }

    public HySignalGuidListener getGuidListener() {
        return guidListener;
    }

    public NSUserInfoApi.NSUserInfo getUserInfo() {
        return userInfo;
    }

    public String getAdrParam() {
        return adrParam;
    }

    public String getAppSrc() {
        return appSrc;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public String getWupHost() {
        return wupHost;
    }

    /** The WUP servants' base url: plain http for a debug build, as the test host serves it. */
    public String getWupUrl() {
        return (debugMode ? "http://" : "https://") + wupHost;
    }

    /** The user agent the client sends: "<adrParam>&<appSrc>". */
    public String getUserAgent() {
        return adrParam + "&" + appSrc;
    }

    public static class Builder {
        private final Context context;
        private HySignalGuidListener guidListener;
        private NSUserInfoApi.NSUserInfo userInfo;
        private String adrParam = "";
        private String appSrc = "";
        private boolean debugMode;
        private boolean testEnv;
        private String wupHost = DEFAULT_WUP_HOST;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGuidListener(HySignalGuidListener guidListener) {
            this.guidListener = guidListener;
            return this;
        }

        public Builder setUserInfo(NSUserInfoApi.NSUserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setAdrParam(String adrParam) {
            this.adrParam = adrParam;
            return this;
        }

        public Builder setAppSrc(String appSrc) {
            this.appSrc = appSrc;
            return this;
        }

        public Builder setDebugMode(boolean debugMode, boolean testEnv) {
            this.debugMode = debugMode;
            this.testEnv = testEnv;
            return this;
        }

        public Builder setWupHost(String wupHost) {
            this.wupHost = wupHost;
            return this;
        }

        public NSConfig build() {
            return new NSConfig(this);
        }
    }
}
