package com.dallevex.force.common;

/** The video codec of a live stream, with its MIME type. */
public enum VideoEncodeType {
    H264("video/avc"),
    H265("video/hevc");

    public final String mime;

    VideoEncodeType(String mime) {
        this.mime = mime;
    }
}
