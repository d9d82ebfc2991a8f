/*
 * Bet currency kinds with integer codes 1 and 2, plus Invalid at -1, converted by fromInt and
 * toInt.
 */
package com.dallevex.berry.login.common.service;

/**
 * 赌注方式（白豆，绿豆）
 *
 */
public enum GameEnumConstant$BetType {
    Invalid(-1),
    BetTypeWhiteBeen(0x1),
    BetTypeGreenBeen(0x2); /* 绿豆 */

    private int mValue;
    private GameEnumConstant$BetType(int value){
        mValue = value;
    }

    /**
     * Linear match over the three constants: fromInt(2) gives BetTypeGreenBeen, and fromInt(0)
     * gives Invalid.
     */
    public static GameEnumConstant$BetType fromInt(int value)
    {
        GameEnumConstant$BetType[] resultCodeArray = GameEnumConstant$BetType.values();
        for(GameEnumConstant$BetType resultCode: resultCodeArray)
        {
            if (resultCode.mValue == value)
                return resultCode;
        }
        return Invalid;
    }

    public static int toInt(GameEnumConstant$BetType type){
        return type.mValue;
    }
}
