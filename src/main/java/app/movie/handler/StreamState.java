/*
 * Mutable stream state: fixed non-null ChunkQueue and VideoSegmentBounds sources, audio and video
 * renderer slots that start null, and a position, an eos flag and an audioAvailable flag that
 * start at 0 and false.
 */
package app.movie.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import audio.ChunkQueue;
import videotrack.VideoSegmentBounds;

public final class StreamState {
    @NonNull
    public final ChunkQueue audioSource;
    @NonNull
    public final VideoSegmentBounds videoSource;
    @Nullable
    public com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer audioCache;
    @Nullable
    public com.elvovia.ad.internal.movie.partialcache.video.VideoRenderer videoCache;
    public long position;
    public boolean eos;
    public boolean audioAvailable;

    public StreamState(@NonNull ChunkQueue audioSource, @NonNull VideoSegmentBounds videoSource) {
        this.audioSource = audioSource;
        this.videoSource = videoSource;
    }
}
