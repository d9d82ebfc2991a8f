/*
 * Plain holder for the SDK start-up settings: app id and secret, channel, game id and token, plus
 * the nested bundle, extra, server, module, login, pay, share and ad configurations. Each getter
 * returns its field and each setter only assigns, with no validation or copying. Every reference
 * field stays null until it is set.
 */
package com.dalterio.module.init.model;

import com.dalterio.module.plugin.model.AdConfig;

public class InitConfig {

    private BundleInfo bundle;
    private String token;
    private String appId;
    private String appSecret;

    private String channel;
    private String gameId;

    private ExtraConfig extraConfig;
    private ServerConfig serverConfig;
    /**
     * References the ModuleHolder with its eight module entries; read and written through
     * getSdkInfo and setSdkInfo.
     */
    private ModuleHolder sdkInfo;

    private LoginConfig loginConfig;
    private PayConfig payConfig;

    private ShareConfig shareConfig;

    /**
     * Defaults to 0 when setMode is never called; this class gives no value a meaning.
     */
    private int mode = 0;

    private AdConfig adConfig;

    public BundleInfo getBundle() {
        return bundle;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the same field as getModuleConfig, so setExtraConfig changes what both report.
     */
    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /** The modules' settings: the extra config. */
    public ExtraConfig getModuleConfig() {
        return extraConfig;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public ModuleHolder getSdkInfo() {
        return sdkInfo;
    }

    public String getChannel() {
        return channel;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public String getGameId() {
        return gameId;
    }

    public int getMode() {
        return mode;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setBundle(BundleInfo bundle) {
        this.bundle = bundle;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraConfig(ExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public void setSdkInfo(ModuleHolder sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
