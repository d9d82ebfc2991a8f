/*
 * Holds SDK start-up settings, created only through the nested Builder, whose build passes every
 * builder field to the private constructor in one step. Builder fields carry the defaults:
 * payAppId "1000", landscapeMode true, and an empty login client ID and secret, with false or null
 * elsewhere. Instances expose read-only getters and no setters, so changing a setting means
 * building a new config. Several Builder methods are deprecated no-ops that only return the
 * builder. isTeenagerLimitOpen has no getter and no builder path that sets it, so it is always
 * false.
 */
package com.dallevex.berry.client;

public class HuyaBerryConfig {

    /**
     * Pay identifier used when Builder.payAppId is never called; calling payAppId(null) replaces
     * it with null.
     */
    private static final String DEFAULT_PAY_BIZ_CODE = "1000";
    /** 游戏ID */
    private String appId;
    /** 支付标识 */
    private String payAppId;
    /** 是否debug模式 */
    private boolean debugMode;
    /** 是否横屏 */
    private boolean landscapeMode;
    /** 登录分配的CLIENT_ID */
    private String loginClientID;
    /** 登录分配的CLIENT_SECRET */
    private String loginSecret;
    /** 是否打开防沉迷 */
    private boolean isTeenagerLimitOpen;
    /** 是否记录日志到本地*/
    private boolean isLogToFile;
    /** 是否在游戏中心显示切换账号 */
    private boolean isShowSwitchCountInGameCenter;


    /**
     * Value given to Builder.gameId, or null if gameId was never called.
     */
    public String appId() {
        return appId;
    }

    public boolean debugMode() {
        return debugMode;
    }

    /**
     * An empty string rather than null, unless the builder was explicitly given null.
     */
    public String getLoginClientID() {
        return loginClientID;
    }

    public String getLoginSecret() {
        return loginSecret;
    }

    public boolean isLogToFile() {
        return isLogToFile;
    }

    public boolean isShowSwitchCountInGameCenter() {
        return isShowSwitchCountInGameCenter;
    }

    public boolean landscapeMode() {
        return landscapeMode;
    }

    public String payAppId() {
        return payAppId;
    }

    /**
     * Multi-line text of every field, one per line, under a fixed title line.
     */
    @Override
    public String toString() {
        return "\u3010HuyaBerryConfig\u3011\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n" +
            "appId='" + appId + "', \n" +
            "payAppId='" + payAppId + "', \n" +
            "debugMode=" + debugMode + ", \n" +
            "landscapeMode=" + landscapeMode + ", \n" +
            "isTeenagerLimitOpen=" + isTeenagerLimitOpen + ", \n" +
            "loginClientID='" + loginClientID + "', \n" +
            "loginSecret='" + loginSecret + "', \n" +
            "isLogToFile=" + isLogToFile + ", \n" +
            "isShowSwitchCountInGameCenter=" + isShowSwitchCountInGameCenter + "\n";
    }

    public static class Builder {
        /** 游戏ID */
        private String appId;
        /** 支付标识 */
        private String payAppId = DEFAULT_PAY_BIZ_CODE;
        /** 是否打开debug */
        private boolean debugMode;
        /** 是否横屏  */
        private boolean landscapeMode = true;
        /** 是否打开防沉迷 */
        private boolean isTeenagerLimitOpen = false;

        /** 登录分配的CLIENT_ID */
        private String loginClientID = "";
        /** 登录分配的CLIENT_SECRET */
        private String loginSecret = "";
        /** 是否记录日志到本地*/
        private boolean isLogToFile;
        /** 是否在游戏中心显示切换账号 */
        private boolean isShowSwitchCountInGameCenter;


        /**
         * Stores into appId; the builder method is named gameId while the getter is appId().
         */
        public Builder gameId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder payAppId(String appId) {
            this.payAppId = appId;
            return this;
        }

        /**
         * Accepts and discards the argument, returning this so chained builder calls still work
         * unchanged.
         */
        @Deprecated
        public Builder payAppKey(String appKey) {
            return this;
        }

        @Deprecated
        public Builder payDebugMode(boolean payDebugMode) {
            return this;
        }

        public Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        @Deprecated
        public Builder setTeenagreLimit(boolean limited) {return this;}

        @Deprecated
        public Builder isCanTourisLogin(boolean isCanTourisLogin) {
            return this;
        }

        @Deprecated
        public Builder isJumpCertification(boolean isJumpCertification) {
            return this;
        }

        public Builder landscapeMode(boolean landscapeMode) {
            this.landscapeMode = landscapeMode;
            return this;
        }

        public Builder loginClientID(String loginClientID) {
            this.loginClientID = loginClientID;
            return this;
        }

        public Builder loginClientSecret(String loginSecret) {
            this.loginSecret = loginSecret;
            return this;
        }

        public Builder isLogToFile(boolean isLogToFile) {
            this.isLogToFile = isLogToFile;
            return this;
        }

        public Builder isShowSwitchCountInGameCenter(boolean isShowSwitchCountInGameCenter) {
            this.isShowSwitchCountInGameCenter = isShowSwitchCountInGameCenter;
            return this;
        }

        /**
         * Each call returns a new config from the builder's current values. One builder can
         * therefore produce several configs, and later builder calls do not affect configs already
         * built.
         */
        public HuyaBerryConfig build() {
            return new HuyaBerryConfig(appId, payAppId,  debugMode, landscapeMode, loginClientID, loginSecret,
                    isTeenagerLimitOpen, isLogToFile, isShowSwitchCountInGameCenter);
        }
    }

    /**
     * Argument order must match build. loginClientID comes before loginSecret here, and both are
     * strings, so swapping them in a call would compile without error.
     */
    private HuyaBerryConfig(String appId, String payAppId,  boolean debugMode, boolean landscapeMode, String loginClientID,
                            String loginSecret, boolean isTeenagerLimitOpen,  boolean isLogToFile, boolean isShowSwitchCountInGameCenter) {
        this.appId = appId;
        this.payAppId = payAppId;
        this.debugMode = debugMode;
        this.landscapeMode = landscapeMode;
        this.loginSecret = loginSecret;
        this.loginClientID = loginClientID;
        this.isTeenagerLimitOpen = isTeenagerLimitOpen;
        this.isLogToFile = isLogToFile;
        this.isShowSwitchCountInGameCenter = isShowSwitchCountInGameCenter;
    }
}
