/*
 * Pairs the three OpenGL ES 2.0 buffer usage hints with their GL constants, stored in mUsage.
 */
package com.dallevex.mtp.utils.gl.buffer;

import android.opengl.GLES20;

public enum Usage {
    STREAM_DRAW(GLES20.GL_STREAM_DRAW),
    STATIC_DRAW(GLES20.GL_STATIC_DRAW),
    DYNAMIC_DRAW(GLES20.GL_DYNAMIC_DRAW),
    ;
    private final int mUsage;
    Usage(int usage){
        mUsage= usage;
    }
}
