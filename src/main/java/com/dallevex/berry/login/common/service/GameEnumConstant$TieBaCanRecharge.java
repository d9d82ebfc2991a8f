/*
 * Recharge permission flag with kCannot at 0, kCan at 1 and Invalid at -1.
 */
package com.dallevex.berry.login.common.service;

import com.dallevex.berry.login.common.service.yyprotocol.core.Uint32;

public enum GameEnumConstant$TieBaCanRecharge {
    Invalid(-1),
    kCan(0x01), /* 可以充值 */
    kCannot(0x00);

    private int mValue;
    private GameEnumConstant$TieBaCanRecharge(int value){
        mValue = value;
    }

    public static GameEnumConstant$TieBaCanRecharge fromUint32(Uint32 stub){
        stub.getValue();
        throw null;
    }

    /**
     * Returns the stored code, so kCan gives 1; a null argument throws NullPointerException.
     */
    public static int toInt(GameEnumConstant$TieBaCanRecharge recharge){
        return recharge.mValue;
    }
}
