/*
 * Describes the userReport call to the gameCenterDataUI servant, taking a UserReportReq and
 * expecting a UserReportResp. Every override returns a constant or a new object, with the same
 * values as GetMinorRestrictFunction apart from the function name and types.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.UserReportReq;
import com.dallevex.berry.network.jce.UserReportResp;

public abstract class UserReportFunction extends WupFunction<UserReportReq, UserReportResp> {

    public UserReportFunction(UserReportReq req) {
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
     * The response type is UserReportResp, not UserReportRsp as elsewhere; a new empty one is
     * built on each call.
     */
    @Override
    public UserReportResp getRspProxy() {
        return new UserReportResp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "userReport";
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
        return "gameCenterDataUI";
    }
}
