/*
 * Static native calls into one encoder whose state lives in native code. Every caller in the
 * process shares it and must keep the init, encode or flush, close order together.
 */
package com.velrono.garage.android.lame;

/**
 * Binding to the LAME MP3 encoder (src/main/jni/simple_lame.c over libmp3lame). Mp3Recorder loads
 * the library before any call. One encoder at a time: init, encode and flush, then close.
 */
public class SimpleLame {

    /**
     * Sets up the encoder for 16-bit input at inSampleRate with outChannels channels, to MP3 at
     * outSampleRate and outBitrate kbps.
     */
    public static native void init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate);

    /**
     * Encodes samples from each channel (right is ignored for mono) into mp3buf; returns the bytes
     * written, negative on error.
     */
    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    /**
     * Writes the frames the encoder still holds into mp3buf; returns the bytes written, negative on
     * error.
     */
    public static native int flush(byte[] mp3buf);

    /**
     * Ends the cycle; call it after the last flush has written out the remaining frames.
     */
    public static native void close();
}
