/*
 * Declares the getCategoryId call on the webGameCenterui servant, taking the URL, transporter and
 * tReq/tRsp keys from WebGameCenterFunction and adding only the response type and function name.
 */
package com.dallevex.berry.network.request;

import com.dallevex.berry.network.jce.GetCategoryIdReq;
import com.dallevex.berry.network.jce.GetCategoryIdRsp;

public abstract class GetCategoryIdFunction extends WebGameCenterFunction<GetCategoryIdReq, GetCategoryIdRsp> {

    public GetCategoryIdFunction(GetCategoryIdReq req) {
        super(req);
    }

    @Override
    public GetCategoryIdRsp getRspProxy() {
        return new GetCategoryIdRsp();
    }

    @Override
    public String getFuncName() {
        return "getCategoryId";
    }

}
