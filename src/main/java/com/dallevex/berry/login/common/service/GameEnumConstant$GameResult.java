/*
 * Settlement outcomes coded 1 and 2, with Invalid at -1, converted by fromInt and toInt.
 */
package com.dallevex.berry.login.common.service;

/**
 * 结算结果
*/
public enum GameEnumConstant$GameResult {
    Invalid(-1),
    NormalEnding(0x01), /* 正常结算 */
    UnFinishedEnding(0x02);

    private int mValue;
    private GameEnumConstant$GameResult(int value){
        mValue = value;
    }

    /**
     * Any value other than 1 or 2, including 0, yields Invalid.
     */
    public static GameEnumConstant$GameResult fromInt(int value)
    {
        GameEnumConstant$GameResult[] resultCodeArray = GameEnumConstant$GameResult.values();
        for(GameEnumConstant$GameResult resultCode: resultCodeArray)
        {
            if (resultCode.mValue == value)
                return resultCode;
        }
        return Invalid;
    }

    public static int toInt(GameEnumConstant$GameResult result){
        return result.mValue;
    }
}
