/*
 * Describes the getMyPickedGameCoupon remote call to the webGameCenterui servant. It repeats every
 * override of WebGameCenterFunction with the same values rather than extending it, and adds the
 * GetMyPickedGameCouponRsp type and function name, so a change to shared settings such as the URL
 * source must also be made here.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponReq;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponRsp;

public abstract class GetMyPickedGameCouponFunction extends WupFunction<GetMyPickedGameCouponReq, GetMyPickedGameCouponRsp> {

    public GetMyPickedGameCouponFunction(GetMyPickedGameCouponReq req) {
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
     * Returns a new empty GetMyPickedGameCouponRsp on each call.
     */
    @Override
    public GetMyPickedGameCouponRsp getRspProxy() {
        return new GetMyPickedGameCouponRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "getMyPickedGameCoupon";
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
