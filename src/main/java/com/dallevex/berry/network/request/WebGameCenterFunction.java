/*
 * Collects the settings shared by calls to the webGameCenterui servant: the WUP URL from
 * BerryNetUtils, a new default transporter, an empty code key and the tReq/tRsp keys. Subclasses
 * such as GetCategoryIdFunction add only the response type and function name, while
 * DoGameUnionPayMoneyWebFunction reaches the same servant by overriding PayBusiFunction instead.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.duowan.taf.jce.JceStruct;

/**
 * Base for requests served by the "webGameCenterui" servant.
 */
public abstract class WebGameCenterFunction<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req, Rsp> {

    public WebGameCenterFunction(Req req) {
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
    public String getCodeKey() {
        return "";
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
