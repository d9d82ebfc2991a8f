/*
 * Payment reply codes 0 to 9, with Invalid at -1 as the fallback; fromInt maps a raw int to its
 * constant.
 */
package com.dallevex.berry.login.common.service;

import com.dallevex.berry.login.common.service.yyprotocol.core.Uint8;

/**
 * 支付应答结果码
 *
 */
public enum GameEnumConstant$GamePayRespCode {
    Invalid(-1),
    OK(0), /* 成功 */
    Comfirm(1),
    Fail(2), /* 失败  */
    NotEnoughMoney(3),
    NotInLevel(4), /* 等级不够 */
    NotAllow(5), /* 当前不允许 */
    Close(6),
    PayInfoReturn(7),
    InvalidType(8),
    OverLimit(9);

    private int mValue;
    private GameEnumConstant$GamePayRespCode(int value){
        mValue = value;
    }

    public static GameEnumConstant$GamePayRespCode fromUint8(Uint8 stub){
        stub.getValue();
        throw null;
    }

    /**
     * Codes run contiguously from 0 to 9, so fromInt(3) gives NotEnoughMoney, while fromInt(10) or
     * any negative value gives Invalid.
     */
    public static GameEnumConstant$GamePayRespCode fromInt(int value)
    {
        GameEnumConstant$GamePayRespCode[] resultCodeArray = GameEnumConstant$GamePayRespCode.values();
        for(GameEnumConstant$GamePayRespCode resultCode: resultCodeArray)
        {
            if (resultCode.mValue == value)
                return resultCode;
        }
        return Invalid;
    }
}
