/*
 * Describes the heartBeatReport call to the webGameCenterui servant, taking a HeartBeatReq from
 * the caller and expecting a HeartBeatRsp. All settings are constants written out in full instead
 * of coming from WebGameCenterFunction, whose values they match, so the two must be changed
 * together.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.HeartBeatReq;
import com.dallevex.berry.network.jce.HeartBeatRsp;

public abstract class HeartBeatReportFunction extends WupFunction<HeartBeatReq, HeartBeatRsp> {

    public HeartBeatReportFunction(HeartBeatReq req) {
        super(req);
    }

    @Override
    public String getUrl() {
        return BerryNetUtils.getWupUrl();
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return new DefaultHttpTransporter();
    }

    /**
     * Each call returns a new empty HeartBeatRsp.
     */
    @Override
    public HeartBeatRsp getRspProxy() {
        return new HeartBeatRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "heartBeatReport";
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    @Override
    public String getServantName() {
        return "webGameCenterui";
    }
}
