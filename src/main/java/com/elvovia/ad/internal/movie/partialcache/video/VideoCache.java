package com.elvovia.ad.internal.movie.partialcache.video;

import android.os.Handler;

import androidx.annotation.NonNull;

/** The video side of a movie player: the thread its decoder's callbacks run on. */
public final class VideoCache {
    @NonNull public final Handler workerHandler;
    @NonNull public final Object player;

    public VideoCache(@NonNull Handler workerHandler, @NonNull Object player) {
        this.workerHandler = workerHandler;
        this.player = player;
    }
}
