package com.dallevex.force.export.videocapture;

/** A source of video frames (screen, camera), started and stopped by the live engine. */
public abstract class BaseVideoCapture {

    protected final VideoCaptureInput mInput;
    private boolean mStarted;

    public BaseVideoCapture(VideoCaptureInput input) {
        mInput = input;
    }

    public VideoCaptureInput getInput() {
        return mInput;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }
}
