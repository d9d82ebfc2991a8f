/*
 * Holds whether the streamer is live as SDK data.
 */
package com.dallevex.berry.gameclient.customui.info;

import com.dallevex.berry.gamesdk.data.GameSdkData;

/**
 * 得到主播直播状态类。
 *
 */
public class LivingInfo extends GameSdkData {
    /**
     * 直播状态
     */
    public boolean living;

    @Override
    public String toString() {
        // The printed tag and key read IsLivingInfo and isLiving, not the class and field names.
        return "IsLivingInfo{" +
                "isLiving=" + living +
                '}';
    }
}
