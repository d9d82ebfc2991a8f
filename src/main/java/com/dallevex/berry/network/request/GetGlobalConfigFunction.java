/*
 * Describes the getGlobalConfig remote call as a self-contained WupFunction in which each override
 * returns a fixed value. The URL, transport, payload keys, servant and function name are all set
 * here rather than inherited from WebGameCenterFunction, though the servant is the same, so shared
 * settings must be changed in both places.
 */
package com.dallevex.berry.network.request;

import com.duowan.ark.data.transporter.d.HttpTransporter;
import com.duowan.ark.data.transporter.d.DefaultHttpTransporter;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetGlobalConfigReq;
import com.dallevex.berry.network.jce.GetGlobalConfigRsp;

/**
 * <p>
 *
 * @desc 获取全局配置方法声明
 */
public abstract class GetGlobalConfigFunction extends WupFunction<GetGlobalConfigReq, GetGlobalConfigRsp> {

    public GetGlobalConfigFunction(GetGlobalConfigReq getGlobalConfigReq) {
        super(getGlobalConfigReq);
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
     * Builds a new empty GetGlobalConfigRsp on every call, so no response object is shared between
     * calls.
     */
    @Override
    public GetGlobalConfigRsp getRspProxy() {
        return new GetGlobalConfigRsp();
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    public String getFuncName() {
        return "getGlobalConfig";
    }

    /**
     * The request and response are keyed as tReq and tRsp, as in every other function in this
     * package.
     */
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
