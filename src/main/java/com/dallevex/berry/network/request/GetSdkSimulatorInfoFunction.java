/*
 * Describes the getSdkSimulatorInfo call to the GameBizUI servant and, unlike the other functions
 * here, builds its own request. The constructor creates an empty GetSdkSimulatorInfoReq, fills in
 * the user id and the Android id, and logs it, so callers pass nothing. The remaining overrides
 * are fixed values, as in the sibling GameBizUI functions.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetSdkSimulatorInfoReq;
import com.dallevex.berry.network.jce.GetSdkSimulatorInfoRsp;
import com.dallevex.berry.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;

public abstract class GetSdkSimulatorInfoFunction extends WupFunction<GetSdkSimulatorInfoReq, GetSdkSimulatorInfoRsp> {

    /**
     * Java requires super to run first, so the new request object is passed up empty and its
     * fields are filled through getRequest afterwards.
     */
    public GetSdkSimulatorInfoFunction() {
        super(new GetSdkSimulatorInfoReq());
        getRequest().userId = BerryNetUtils.getUserIdWithToken();
        getRequest().sMid = SystemInfoUtils.getAndroidId();
        // Logs the filled request through its toString under the BerryConfig tag.
        MTPApi.LOGGER.info(BerryConfig.berryTag, "GetSdkSimulatorInfo req: " + getRequest().toString());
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
    public GetSdkSimulatorInfoRsp getRspProxy() {
        return new GetSdkSimulatorInfoRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "getSdkSimulatorInfo";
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
