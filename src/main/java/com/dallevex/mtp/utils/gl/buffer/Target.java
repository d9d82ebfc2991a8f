/*
 * Pairs the two OpenGL ES 2.0 buffer binding targets with their GL constants, kept in mTarget.
 */
package com.dallevex.mtp.utils.gl.buffer;

import android.opengl.GLES20;

public enum Target {
    ARRAY_BUFFER(GLES20.GL_ARRAY_BUFFER),
    ELEMENT_ARRAY_BUFFER(GLES20.GL_ELEMENT_ARRAY_BUFFER),
    ;
    private final int mTarget;
    Target(int target){
        mTarget= target;
    }
}
