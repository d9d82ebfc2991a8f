package com.dallevex.force.export.videocapture;

/** What a video capture is set up with: picture size and frame rate. */
public class VideoCaptureInput {
    public final int width;
    public final int height;
    public final int frameRate;

    public VideoCaptureInput(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }
}
