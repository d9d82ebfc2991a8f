package com.dalterio.module.trackcore;

/**
 * Told once when the OAID lookup of the tracking is over (found or not).
 */
public interface RastarTrackResult {
    void onResult();
}
