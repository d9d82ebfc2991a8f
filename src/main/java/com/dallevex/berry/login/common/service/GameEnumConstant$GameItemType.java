/*
 * Game item kinds keyed by integer IDs; fromInt looks one up from a raw int and value() reads it
 * back. IDs fall in three bands: small codes 1 to 0x15, a 0x2711 block covering 10001 to 10009,
 * and IDs from 20000 up.
 */
package com.dallevex.berry.login.common.service;

import com.dallevex.berry.login.common.service.yyprotocol.core.Uint32;

/** 游戏道具类型 */
public enum GameEnumConstant$GameItemType {
        Invalid(-1),
        Speaker(0x1), /* 喇叭 */
        BaQi(0x2),
        Kengdie(0x3),
        Meng(0x4),
        FreeBaQi(0x5),
        FreeKengdie(0x6),
        FreeMeng(0x7),
        WhiteBean(0x8), /* 白豆 */
        GreenBean(0x9), /* 绿豆 */
        EnergyStick(0xA), /* 能量棒 */
        DiaoBao(0xB),
        Treasure(0xC), /* 寻宝 */
        BlueHeart(0xD),
        V12Speaker(0xE),
        V520Speaker(0xF),
        BannedSpeaker(0x10), /* 禁言喇叭 */
        BindingGreenBean(0x11), /* 绑定绿豆 */
        MoBai(0x12), /* 膜拜 */
        FreeMoBai(0x13), /* 免费膜拜 */
        BlueBottle(0x14),/*蓝瓶 */
        TeaEgg(0x15), /*茶叶蛋 */

        RedEnvelope(0x2711), /*红包*/
        SanBaTicket(0x2712),
        GoddessTicket(0x2713),
        GoldMine(0x2714),
        Vindicate(0x2715),
        NormalDumplings(0x2716),/*普通饺子*/
        CrystalDumplings(0x2717),/*水晶饺子*/
        BigDreamTicket(0x2718),/*大梦想券*/
        SmallDreamTicket(0x2719), /*小梦想券*/

        /**
         * Declared as an ordinary constant, so fromInt(20000) returns it like any item.
         */
        ActivePropsIDBounds(20000),//活动道具ID范围

        /**
         * The sums resolve to 20012, 20013, 20020, 20034 and 20007. No ID repeats anywhere in the
         * enum, so fromInt never has two matches to choose between.
         */
        SmallApple(20005+7),
        SixSixSix(20005+8),
        Digger(20005+15),
        DreamTicket(20029+5),//梦想券
        RefuelTicket(20000+7);//道具ID 20007

        private int mValue;
        private GameEnumConstant$GameItemType(int value){
            mValue = value;
        }

        public int value(){
            return mValue;
        }

        public static GameEnumConstant$GameItemType fromUint32(Uint32 stub){
            stub.getValue();
            throw null;
        }

        /**
         * Linear scan over every constant on each call; an unknown ID such as 0x16 returns
         * Invalid.
         */
        public static GameEnumConstant$GameItemType fromInt(int value)
        {
            GameEnumConstant$GameItemType[] resultCodeArray = GameEnumConstant$GameItemType.values();
            for(GameEnumConstant$GameItemType resultCode: resultCodeArray)
            {
                if (resultCode.mValue == value)
                    return resultCode;
            }
            return Invalid;
        }

}
