/*
 * Forwards audio-record-end callbacks posted on the ArkUtils bus to the change listener, receiving
 * them only between onStart and onStop.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.signal.IASlot;

public class AudioRecordEnd extends ListenerBase {

    @IASlot
    public void onRecordEnd(AudioRecordEnd.AudioRecordEndCallback callback) {
        onChange(callback);
    }

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    /**
     * Passed to onChange unchanged as the event payload; the constructor takes status before
     * audioData, unlike the field order.
     */
    public static class AudioRecordEndCallback implements NoProguard {

        private String audioData; // 录音数据
        private int status; // 状态
        private int duration; // 时长

        public AudioRecordEndCallback(int status,  String audioData, int duration) {
            this.audioData = audioData;
            this.status = status;
            this.duration = duration;
        }

    }
}
