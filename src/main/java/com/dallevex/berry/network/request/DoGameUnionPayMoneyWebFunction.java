/*
 * Reuses the doGameUnionPayMoney call and its response type but sends it to webGameCenterui
 * instead of the payBusiUI servant set by PayBusiFunction.
 */
package com.dallevex.berry.network.request;

import com.dallevex.berry.network.jce.DoGameUnionPayMoneyReq;

public abstract class DoGameUnionPayMoneyWebFunction extends DoGameUnionPayMoneyFunction {

    public DoGameUnionPayMoneyWebFunction(DoGameUnionPayMoneyReq req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "webGameCenterui";
    }
}
