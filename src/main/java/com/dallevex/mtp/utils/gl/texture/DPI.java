/*
 * Lists four screen density buckets, each holding its dots-per-inch value in mDpi.
 */
package com.dallevex.mtp.utils.gl.texture;

public enum DPI {
    LDPI(120),   //  .75f
    MDPI(160),     //  1.0f
    HDPI(240),  //  1.5f
    XHDPI(320) //  2.0f
    ;
    private int mDpi;
    DPI(int dpi){
        mDpi= dpi;
    }
}
