/*
 * Declares the getPayType call, sending a GetPayTypeReq to the payBusiUI servant set by
 * PayBusiFunction and expecting a GetPayTypeRsp; only the function name and response type are
 * defined here.
 */
package com.dallevex.berry.network.request;

import com.dallevex.berry.network.jce.GetPayTypeReq;
import com.dallevex.berry.network.jce.GetPayTypeRsp;

/**
 * <p>
 * @desc 获取游戏定义支付类型接口
 */
public abstract class GetPayTypeFunction extends PayBusiFunction<GetPayTypeReq, GetPayTypeRsp> {


    public GetPayTypeFunction(GetPayTypeReq req) {
        super(req);
    }

    @Override
    public GetPayTypeRsp getRspProxy() {
        return new GetPayTypeRsp();
    }

    @Override
    public String getFuncName() {
        return "getPayType";
    }
}
