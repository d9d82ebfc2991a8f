/*
 * Pairs the vertex and fragment shader kinds with their OpenGL ES 2.0 type constants.
 */
package com.dallevex.mtp.utils.gl.utils;

import android.opengl.GLES20;

public enum ShaderType {
    Vertex(GLES20.GL_VERTEX_SHADER),
    Fragment(GLES20.GL_FRAGMENT_SHADER),
    ;
    private int mType;
    ShaderType(int type){
        mType= type;
    }
}
