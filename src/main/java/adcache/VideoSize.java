/*
 * Holds four buffer durations in milliseconds for an ad's movie player.
 */
package adcache;

/** The movie player's buffer durations (ms) for an ad. */
public final class VideoSize {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;

    /**
     * Argument order: minimum, maximum, the amount needed before playback starts, and the amount
     * needed after a rebuffer.
     */
    public VideoSize(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
