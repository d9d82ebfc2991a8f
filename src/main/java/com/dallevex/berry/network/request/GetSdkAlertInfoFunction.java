/*
 * Describes the getSdkAlertInfo remote call to the GameBizUI servant, sent to the shared WUP URL
 * with a default HTTP transporter. Each override returns a constant or a new object, so an
 * instance holds no state beyond the request passed to the constructor.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetSdkAlertInfoReq;
import com.dallevex.berry.network.jce.GetSdkAlertInfoRsp;

public abstract class GetSdkAlertInfoFunction extends WupFunction<GetSdkAlertInfoReq, GetSdkAlertInfoRsp> {

    public GetSdkAlertInfoFunction(GetSdkAlertInfoReq getSdkAlertInfoReq) {
        super(getSdkAlertInfoReq);
    }

    @Override
    public String getUrl() {
        return BerryNetUtils.getWupUrl();
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return new DefaultHttpTransporter();
    }

    @Override
    public GetSdkAlertInfoRsp getRspProxy() {
        return new GetSdkAlertInfoRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "getSdkAlertInfo";
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    /**
     * GameBizUI is also the servant for GetSdkRedPointInfoFunction and
     * GetSdkSimulatorInfoFunction.
     */
    @Override
    public String getServantName() {
        return "GameBizUI";
    }
}
