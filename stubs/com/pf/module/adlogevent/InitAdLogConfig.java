// Stand-in for the ad-log reporting SDK's set-up values (outside code, an ad-attribution service
// that is not rebuilt).
package com.pf.module.adlogevent;

public class InitAdLogConfig {

    String appId;
    String cchId;
    String mdTraceId;
    String userId;
    String deviceId;
    String oaid;
    boolean debug;

    public InitAdLogConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public InitAdLogConfig setCchId(String cchId) {
        this.cchId = cchId;
        return this;
    }

    public InitAdLogConfig setMdTraceId(String mdTraceId) {
        this.mdTraceId = mdTraceId;
        return this;
    }

    public InitAdLogConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public InitAdLogConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public InitAdLogConfig setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public InitAdLogConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
