/*
 * Adds to the custom UI contract an uninit call for removing the stream.
 */
package com.dallevex.berry.gameclient;

import com.dallevex.berry.gameclient.customui.ICustomUI;

public interface ILiveStream extends ICustomUI{
    /**
     * 流移除
     */
    void uninit();
}
