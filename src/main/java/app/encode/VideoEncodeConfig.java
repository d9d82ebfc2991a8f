/*
 * Video encoder input that adds an Android Handler and a GL surface to the base encode settings:
 * size, frame rate, bit rate, bitrate mode and codec type. Both extras are plain mutable fields
 * with setters, so they can be supplied after construction.
 */
package app.encode;

import android.os.Handler;

import com.dallevex.force.common.VideoEncodeType;
import com.dallevex.force.export.videoencode.VideoEncodeInput;
import com.dallevex.force.gles.GlSurface;

public class VideoEncodeConfig extends VideoEncodeInput {

    Handler handler;

    GlSurface surface;

    /**
     * Leaves handler and surface null until setHandler and setSurface are called.
     */
    public VideoEncodeConfig(int width, int height, int frameRate, int bitRate, BitrateMode bitrateMode, VideoEncodeType videoEncodeType) {
        this(null, null, width, height, frameRate, bitRate, bitrateMode, videoEncodeType);
    }


    public void setSurface(GlSurface surface) {
        this.surface = surface;
    }

    public GlSurface getSurface() {
        return surface;
    }

    public Handler getHandler() {
        return handler;
    }


    public VideoEncodeConfig(Handler handler, GlSurface surface, int width, int height, int frameRate, int bitRate, BitrateMode bitrateMode, VideoEncodeType videoEncodeType) {
        super(width, height, frameRate, bitRate, bitrateMode, videoEncodeType);
        this.handler = handler;
        this.surface = surface;
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
