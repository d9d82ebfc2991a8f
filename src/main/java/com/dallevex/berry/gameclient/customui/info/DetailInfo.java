/*
 * Carries display details for one item as SDK data: title, subtitle, image, size, duration and a
 * flag, all set together by the constructor.
 */
package com.dallevex.berry.gameclient.customui.info;

import com.dallevex.berry.gamesdk.data.GameSdkData;

public class DetailInfo extends GameSdkData {
    public String title;
    public String subtitle;
    public String image;
    public int width;
    public int height;
    public long duration;
    public boolean flag;

    public DetailInfo(String title, String subtitle, String image, int width, int height, long duration, boolean flag){
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.flag = flag;
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        // Values are joined with commas inside brackets, with height printed last after duration
        // and flag. For example, width 10, duration 500, flag true and height 20 give
        // [t,s,img,10,500,true,20].
        info.append("[").append(title).append(",").append(subtitle).append(",").append(image).append(",").append(width).append(",").append(duration).append(",").append(flag).append(",").append(height).append("]");
        return info.toString();
    }
}
