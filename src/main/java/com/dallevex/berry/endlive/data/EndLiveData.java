package com.dallevex.berry.endlive.data;

import com.dallevex.berry.gamesdk.data.GameSdkData;

/** Summary of a finished live: duration in seconds, peak viewers, new fans, gifts and shares. */
public class EndLiveData extends GameSdkData {
    public long liveDuration;
    public int peakViewer;
    public int newFans;
    public int giftCount;
    public int liveShare;
}
