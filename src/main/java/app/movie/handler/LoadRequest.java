/*
 * Holds per-load state shared by the append and reset handlers: the cache entry, buffered bytes,
 * parsed track data, progress state and two frame queues.
 */
package app.movie.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.partialcache.CacheEntry;

import java.util.ArrayDeque;

import io.ByteBufferChain;

public final class LoadRequest {
    @Nullable public CacheEntry entry;
    @Nullable public ByteBufferChain buffer;
    @Nullable public MovieTrackReader trackInfo;
    public boolean hasAudio;
    // 1 until the movie header is parsed, 2 while samples are streamed; handlers ignore the request at 3.
    public int state = 1;
    /**
     * Each queue has its own lock, and the append handler adds frames while holding the matching
     * one.
     */
    @NonNull public final Object audioLock;
    @NonNull public final ArrayDeque<FrameTimestamp> audioQueue;
    @NonNull public final Object videoLock;
    @NonNull public final ArrayDeque<FrameTimestamp> videoQueue;

    public LoadRequest() {
        this.audioLock = new Object();
        this.audioQueue = new ArrayDeque<>();
        this.videoLock = new Object();
        this.videoQueue = new ArrayDeque<>();
    }
}
