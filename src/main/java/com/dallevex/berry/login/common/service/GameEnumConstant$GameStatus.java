/*
 * Game states coded 1 to 4 with Invalid at -1, converted both ways by fromInt and toInt.
 */
package com.dallevex.berry.login.common.service;

/** 游戏状态列表 */
public enum GameEnumConstant$GameStatus {

        Invalid(-1),
        Playing(0x01), /* 正常游戏 */
        Suspend(0x02), /* 比赛暂停 */
        End(0x03), /* 比赛结束 */
        Close(0x04);

        private int mValue;
        private GameEnumConstant$GameStatus(int value){
            mValue = value;
        }

        /**
         * For example, fromInt(3) gives End, while 0 or 5 gives Invalid.
         */
        public static GameEnumConstant$GameStatus fromInt(int value)
        {
            GameEnumConstant$GameStatus[] resultCodeArray = GameEnumConstant$GameStatus.values();
            for(GameEnumConstant$GameStatus resultCode: resultCodeArray)
            {
                if (resultCode.mValue == value)
                    return resultCode;
            }
            return Invalid;
        }

        /**
         * Reads the stored code directly, so a null status throws NullPointerException.
         */
        public static int toInt(GameEnumConstant$GameStatus status){
            return status.mValue;
        }
}
