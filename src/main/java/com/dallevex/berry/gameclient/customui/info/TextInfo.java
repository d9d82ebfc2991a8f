/*
 * Wraps a single text string as SDK data, set by the constructor.
 */
package com.dallevex.berry.gameclient.customui.info;

import com.dallevex.berry.gamesdk.data.GameSdkData;

public class TextInfo extends GameSdkData {
    public String text;


    public TextInfo(String text) {
        this.text = text;
    }
}
