/*
 * Describes the getSdkRedPointInfo remote call to the GameBizUI servant, taking a caller-built
 * GetSdkRedPointInfoReq and expecting a GetSdkRedPointInfoRsp. Apart from the function name and
 * types it matches GetSdkAlertInfoFunction, so the URL, default transporter and tReq/tRsp keys
 * must be kept in step by hand.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetSdkRedPointInfoReq;
import com.dallevex.berry.network.jce.GetSdkRedPointInfoRsp;

public abstract class GetSdkRedPointInfoFunction extends WupFunction<GetSdkRedPointInfoReq, GetSdkRedPointInfoRsp> {

    public GetSdkRedPointInfoFunction(GetSdkRedPointInfoReq getSdkRedPointInfoReq) {
        super(getSdkRedPointInfoReq);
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
     * Builds a new empty GetSdkRedPointInfoRsp on every call rather than reusing one.
     */
    @Override
    public GetSdkRedPointInfoRsp getRspProxy() {
        return new GetSdkRedPointInfoRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "getSdkRedPointInfo";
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
        return "GameBizUI";
    }

}
