/*
 * Card stages, each carrying a code, a base count and a base wait in milliseconds, read through
 * value(), baseCount() and waitTime().
 */
package com.dallevex.berry.login.common.service;

import java.util.Random;

public enum
        GameEnumConstant$CardType{
        /**
         * The hex counts are 50, 100 and 200. The waits are 180000, 570000 and 1110000 ms, which
         * is three, nine and a half, and eighteen and a half minutes.
         */
        First_State(0x3,0x32,180*1000),
        Second_State(0x4,0x64,570*1000),
        Third_State(0x5,0xC8,1110*1000);

        private int mValue;
        private int mBasePresentCount;
        private long mWaitTime;
        GameEnumConstant$CardType(int value,int count,long ms){
            mValue = value;
            mBasePresentCount = count;
            mWaitTime = ms;
        }

        public int baseCount(){
            return mBasePresentCount;
        }

        public int value(){
            return mValue;
        }

        /**
         * Only First_State adds jitter: nextInt(60) gives 0 to 59, times 1000, so its wait lies
         * between 180000 and 239000 ms. Other stages return their fixed wait. A new Random is
         * built on each call.
         */
        public long waitTime(){
            long randomL = 0;
            if(this == First_State){
                randomL = (new Random().nextInt(1*60)*1000);//随机延时 0-1分钟
            }
            return mWaitTime + randomL;
        }
}
