/*
 * Binds the doGameUnionPayMoney call to the payBusiUI servant inherited from PayBusiFunction,
 * pairing a DoGameUnionPayMoneyReq with a DoPayMoneyRsp; it stays abstract, so callers subclass it
 * to use it.
 */
package com.dallevex.berry.network.request;

import com.dallevex.berry.network.jce.DoGameUnionPayMoneyReq;
import com.dallevex.berry.network.jce.DoPayMoneyRsp;

public abstract class DoGameUnionPayMoneyFunction extends PayBusiFunction<DoGameUnionPayMoneyReq, DoPayMoneyRsp> {

    public DoGameUnionPayMoneyFunction(DoGameUnionPayMoneyReq req) {
        super(req);
    }

    @Override
    public DoPayMoneyRsp getRspProxy() {
        return new DoPayMoneyRsp();
    }

    @Override
    public String getFuncName() {
        return "doGameUnionPayMoney";
    }
}
