/*
 * Bet operation kinds mapped to integer codes 1 to 4, with Invalid at -1; fromInt and toInt
 * convert in both directions.
 */
package com.dallevex.berry.login.common.service;

public enum GameEnumConstant$BetOperationType {
    Invalid(-1), /* 无效 */
    Bet(0x1),
    BuyBet(0x2),
    CancelBet(0x3),
    Bought(0x4);

    private int mValue;
    private GameEnumConstant$BetOperationType(int value){
        mValue = value;
    }

    /**
     * Scans all constants in declaration order. An unmatched value such as 7 falls back to
     * Invalid, and fromInt(-1) also yields Invalid.
     */
    public static GameEnumConstant$BetOperationType fromInt(int value)
    {
        GameEnumConstant$BetOperationType[] resultCodeArray = GameEnumConstant$BetOperationType.values();
        for(GameEnumConstant$BetOperationType resultCode: resultCodeArray)
        {
            if (resultCode.mValue == value)
                return resultCode;
        }
        return Invalid;
    }

    /**
     * Reads the stored code directly, so a null type throws NullPointerException.
     */
    public static int toInt(GameEnumConstant$BetOperationType type){
        return type.mValue;
    }
}
