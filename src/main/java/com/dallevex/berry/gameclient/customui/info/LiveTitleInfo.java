/*
 * Holds the live stream title as SDK data and prints it for logging.
 */
package com.dallevex.berry.gameclient.customui.info;

import com.dallevex.berry.gamesdk.data.GameSdkData;

/**
 * 得到主播直播主题类。
 */
public class LiveTitleInfo extends GameSdkData {
    /**
     * 直播主题
     */
    public String liveTitle;

    @Override
    public String toString() {
        // A null title prints as liveTitle='null'.
        return "LiveTitleInfo{" +
                "liveTitle='" + liveTitle + '\'' +
                '}';
    }
}
