package app.movie.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import audio.ChunkQueue;
import video.VideoSegmentBounds;

public final class StreamState {
    @NonNull
    public final ChunkQueue audioSource;
    @NonNull
    public final VideoSegmentBounds videoSource;
    @Nullable
    public com.elvovia.ad.internal.movie.partialcache.audio.e_2 audioCache;
    @Nullable
    public com.elvovia.ad.internal.movie.partialcache.video.e_2 videoCache;
    public long position;
    public boolean eos;

    public StreamState(@NonNull ChunkQueue audioSource, @NonNull VideoSegmentBounds videoSource) {
        this.audioSource = audioSource;
        this.videoSource = videoSource;
    }
}
