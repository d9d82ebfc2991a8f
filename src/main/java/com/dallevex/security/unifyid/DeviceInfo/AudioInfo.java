/*
 * Reports the current volume index of six audio streams (music, ring, alarm, voice call,
 * notification and system). Each value is read fresh from AudioManager through the shared
 * application context on every call. The values are stream-specific indexes, not percentages, and
 * each one's range depends on that stream's maximum.
 */
package com.dallevex.security.unifyid.DeviceInfo;

import android.app.Service;
import android.media.AudioManager;

import com.dallevex.security.utils.AndroidUtils;

public class AudioInfo {

    private static final int UNKNOWN = -1;

    public static int getStreamMusic() {
        // Looks up the audio service on every call, so the returned volume reflects any change
        // made since the previous call.
        AudioManager mAudioManager = (AudioManager) AndroidUtils.getContext().getSystemService(Service.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getStreamRing() {
        AudioManager mAudioManager = (AudioManager) AndroidUtils.getContext().getSystemService(Service.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * Reads the alarm stream; the method name is kept as spelled.
     */
    public static int getStreaAlarm() {
        AudioManager mAudioManager = (AudioManager) AndroidUtils.getContext().getSystemService(Service.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
    }

    public static int getStreamVoiceCall() {
        AudioManager mAudioManager = (AudioManager) AndroidUtils.getContext().getSystemService(Service.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static int getStreamNotification() {
        AudioManager mAudioManager = (AudioManager) AndroidUtils.getContext().getSystemService(Service.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }

    public static int getStreamSystem() {
        AudioManager mAudioManager = (AudioManager) AndroidUtils.getContext().getSystemService(Service.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }
}
