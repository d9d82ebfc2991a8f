/*
 * Pairs an Android Surface with the width and height it was created for, so an encoder's input
 * target and its size travel together.
 */
package com.dallevex.force.gles;

import android.view.Surface;

/** The surface an encoder takes its frames from, with its size. */
public class GlSurface {
    private final Surface surface;
    private final int width;
    private final int height;

    public GlSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    public Surface getSurface() {
        return surface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A null surface makes release do nothing; otherwise the wrapped Surface itself is released.
     */
    public void release() {
        if (surface != null) {
            surface.release();
        }
    }
}
