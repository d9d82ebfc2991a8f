/*
 * Holds a streamer announcement string as SDK data and prints it for logging.
 */
package com.dallevex.berry.gameclient.customui.info;

import com.dallevex.berry.gamesdk.data.GameSdkData;

/**
 * 得到主播公告类。
 *
 */
public class AnnouncementInfo extends GameSdkData {
    /**
     * 主播公告
     */
    public String announcement;

    @Override
    public String toString() {
        // The value sits in single quotes, so a null announcement prints as announcement='null'.
        return "AnnouncementInfo{" +
                "announcement='" + announcement + '\'' +
                '}';
    }
}
