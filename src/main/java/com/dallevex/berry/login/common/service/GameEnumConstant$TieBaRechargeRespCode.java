/*
 * Recharge reply codes: 0 for success, 1 for failure, 2 for a duplicate, and Invalid at -1.
 */
package com.dallevex.berry.login.common.service;

import com.dallevex.berry.login.common.service.yyprotocol.core.Uint32;

public enum GameEnumConstant$TieBaRechargeRespCode {
    Invalid(-1),
    kRechargeOK(0x0),
    kRechargeFailed(0x1),/* 失败 */
    kRechargeDuplicate(0x2);

    private int mValue;
    private GameEnumConstant$TieBaRechargeRespCode(int value){
        mValue = value;
    }

    public static GameEnumConstant$TieBaRechargeRespCode fromUint32(Uint32 stub){
        stub.getValue();
        throw null;
    }

    /**
     * Returns the stored code, so kRechargeDuplicate gives 2; a null argument throws
     * NullPointerException.
     */
    public static int toInt(GameEnumConstant$TieBaRechargeRespCode code){
        return code.mValue;
    }
}
