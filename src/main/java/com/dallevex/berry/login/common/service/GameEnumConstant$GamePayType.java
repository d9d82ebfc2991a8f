/*
 * Payment methods coded 1, 3, 5, 9 and 15 (0x0F), converted by fromInt and toInt.
 */
package com.dallevex.berry.login.common.service;

/**
 * 支付方式
*/
public enum GameEnumConstant$GamePayType {
    USE_YB(0x01), /* 默认值 */
    USE_FREEITEM(0x03), /* 使用免费道具支付 */
    USE_WHITEBEAN(0x05), /* 使用白豆支付 */
       USE_GREENBEAN(0x09), /* 使用绿豆支付 */
       USE_DEFAULT(0x0F);

    private int mValue;
    private GameEnumConstant$GamePayType(int value){
        mValue = value;
    }

    /**
     * There is no Invalid constant, and an unmatched value falls back to USE_YB, so fromInt(2) and
     * fromInt(1) both return USE_YB.
     */
    public static GameEnumConstant$GamePayType fromInt(int value)
    {
        GameEnumConstant$GamePayType[] resultCodeArray = GameEnumConstant$GamePayType.values();
        for(GameEnumConstant$GamePayType resultCode: resultCodeArray)
        {
            if (resultCode.mValue == value)
                return resultCode;
        }
        return USE_YB;
    }

    /**
     * Returns the stored code; for example, USE_DEFAULT gives 15.
     */
    public static int toInt(GameEnumConstant$GamePayType type){
        return type.mValue;
    }
}
