package com.dallevex.berry.utils.innerfloatingview;

public interface MagnetViewListener {

    /** A touch on the ball; returning true consumes it (no drag, no click). */
    boolean onTouchEvent(int motionEvent, FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
