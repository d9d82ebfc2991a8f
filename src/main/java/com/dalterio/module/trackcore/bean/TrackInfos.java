/*
 * Holds one tracking upload as plain strings with chained setters. ParamsBuilder copies the app
 * id, channel id, event name and basic info into the form's app_id, cch_id, event and basic_info
 * fields, while the payload string is passed to it separately and sent as data. Nothing here
 * checks that the event name matches the payload field that is set, or that only one payload field
 * is set. Fields never set stay null, and ParamsBuilder sends null or empty values as an empty
 * string.
 */
package com.dalterio.module.trackcore.bean;

/**
 * One tracking upload: the app and channel it is for, the event name, the basic info of the
 * device and app (Base64 of a PbComm.PbBasicInfo) and the payload of its kind (Base64 of a
 * PbComm.PbEventInfo); EventReporter sends the payload that its report names.
 */
public class TrackInfos {
    /**
     * Sent as app_id; together with cchId it is copied unchanged into the form of each upload.
     */
    private String appId;
    private String cchId;
    /**
     * Sent as the form's event field; it is free text here, with no check against the set of
     * payload fields.
     */
    private String trackEvent;
    /**
     * Sent as basic_info on every upload, unlike the payload fields below, of which the caller
     * passes one to buildParams as the form's data.
     */
    private String basicInfoStr;
    private String deviceActiveInfoStr;
    /**
     * Each payload field holds an encoded string built elsewhere; the bean neither decodes nor
     * validates it.
     */
    private String channelSdkDotStr;
    private String sdkDotInfoStr;
    private String gyroInfoStr;
    private String sdkRoleTaskStr;
    private String sdkRunErrInfoStr;
    private String sdkRunLogInfoStr;
    private String roleInfoStr;
    private String sdkTomorrowLoginLogStr;
    private String sdkClientNetworkSonarStr;

    public String getAppId() {
        return appId;
    }

    /**
     * Every setter returns this, so an upload can be filled in one chain such as new
     * TrackInfos().setAppId(a).setCchId(c).setTrackEvent(e).
     */
    public TrackInfos setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getCchId() {
        return cchId;
    }

    public TrackInfos setCchId(String cchId) {
        this.cchId = cchId;
        return this;
    }

    public String getTrackEvent() {
        return trackEvent;
    }

    public TrackInfos setTrackEvent(String trackEvent) {
        this.trackEvent = trackEvent;
        return this;
    }

    public String getBasicInfoStr() {
        return basicInfoStr;
    }

    public TrackInfos setBasicInfoStr(String basicInfoStr) {
        this.basicInfoStr = basicInfoStr;
        return this;
    }

    public String getDeviceActiveInfoStr() {
        return deviceActiveInfoStr;
    }

    public TrackInfos setDeviceActiveInfoStr(String deviceActiveInfoStr) {
        this.deviceActiveInfoStr = deviceActiveInfoStr;
        return this;
    }

    public String getChannelSdkDotStr() {
        return channelSdkDotStr;
    }

    public TrackInfos setChannelSdkDotStr(String channelSdkDotStr) {
        this.channelSdkDotStr = channelSdkDotStr;
        return this;
    }

    public String getSdkDotInfoStr() {
        return sdkDotInfoStr;
    }

    public TrackInfos setSdkDotInfoStr(String sdkDotInfoStr) {
        this.sdkDotInfoStr = sdkDotInfoStr;
        return this;
    }

    public String getGyroInfoStr() {
        return gyroInfoStr;
    }

    public TrackInfos setGyroInfoStr(String gyroInfoStr) {
        this.gyroInfoStr = gyroInfoStr;
        return this;
    }

    public String getSdkRoleTaskStr() {
        return sdkRoleTaskStr;
    }

    public TrackInfos setSdkRoleTaskStr(String sdkRoleTaskStr) {
        this.sdkRoleTaskStr = sdkRoleTaskStr;
        return this;
    }

    public String getSdkRunErrInfoStr() {
        return sdkRunErrInfoStr;
    }

    public TrackInfos setSdkRunErrInfoStr(String sdkRunErrInfoStr) {
        this.sdkRunErrInfoStr = sdkRunErrInfoStr;
        return this;
    }

    public String getSdkRunLogInfoStr() {
        return sdkRunLogInfoStr;
    }

    public TrackInfos setSdkRunLogInfoStr(String sdkRunLogInfoStr) {
        this.sdkRunLogInfoStr = sdkRunLogInfoStr;
        return this;
    }

    public String getRoleInfoStr() {
        return roleInfoStr;
    }

    public TrackInfos setRoleInfoStr(String roleInfoStr) {
        this.roleInfoStr = roleInfoStr;
        return this;
    }

    public String getSdkTomorrowLoginLogStr() {
        return sdkTomorrowLoginLogStr;
    }

    public TrackInfos setSdkTomorrowLoginLogStr(String sdkTomorrowLoginLogStr) {
        this.sdkTomorrowLoginLogStr = sdkTomorrowLoginLogStr;
        return this;
    }

    public String getSdkClientNetworkSonarStr() {
        return sdkClientNetworkSonarStr;
    }

    public TrackInfos setSdkClientNetworkSonarStr(String sdkClientNetworkSonarStr) {
        this.sdkClientNetworkSonarStr = sdkClientNetworkSonarStr;
        return this;
    }
}
