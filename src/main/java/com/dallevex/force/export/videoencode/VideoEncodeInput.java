package com.dallevex.force.export.videoencode;

import com.dallevex.force.common.VideoEncodeType;

/** What a video encoder is set up with: size, frame rate, bit rate and its mode, codec. */
public class VideoEncodeInput {

    /** Bit-rate control of the encoder (MediaCodecInfo.EncoderCapabilities' modes). */
    public enum BitrateMode {
        CQ(0),
        VBR(1),
        CBR(2);

        public final int value;

        BitrateMode(int value) {
            this.value = value;
        }
    }

    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public final BitrateMode bitrateMode;
    public final VideoEncodeType videoEncodeType;

    public VideoEncodeInput(int width, int height, int frameRate, int bitRate, BitrateMode bitrateMode,
                            VideoEncodeType videoEncodeType) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.bitrateMode = bitrateMode;
        this.videoEncodeType = videoEncodeType;
    }
}
