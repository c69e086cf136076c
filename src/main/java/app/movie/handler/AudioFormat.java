package app.movie.handler;

import java.nio.ByteBuffer;

/** The AAC track's format: its decoder-specific info (csd0), sample rate and channel count. */
public final class AudioFormat {
    public final ByteBuffer csd0;
    public final int sampleRate;
    public final int channelCount;

    public AudioFormat(ByteBuffer csd0, int sampleRate, int channelCount) {
        this.csd0 = csd0;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
