/*
 * Describes the getMinorRestrict remote call, sent to the gameCenterDataUI servant at the shared
 * WUP URL with a GetMinorRestrictReq and read back as a GetMinorRestrictRsp. Every setting is a
 * fixed override, and the class is declared abstract, so callers subclass it to send the request.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetMinorRestrictReq;
import com.dallevex.berry.network.jce.GetMinorRestrictRsp;

/**
 * <p>
 * @desc 是否未成年人
 */
public abstract class GetMinorRestrictFunction extends WupFunction<GetMinorRestrictReq, GetMinorRestrictRsp> {

    public GetMinorRestrictFunction(GetMinorRestrictReq req) {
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

    @Override
    public GetMinorRestrictRsp getRspProxy() {
        return new GetMinorRestrictRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "getMinorRestrict";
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
     * gameCenterDataUI, unlike the webGameCenterui servant used by most neighbouring functions;
     * UserReportFunction targets the same one.
     */
    @Override
    public String getServantName() {
        return "gameCenterDataUI";
    }

}
