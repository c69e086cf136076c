package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;

import app.player.ExoPlayerResource;

/** The ExoPlayer movie player of a movie ad: a its built player (d mutes it), c its host, the ad's view. */
public final class a_2 {
    @NonNull public final ExoPlayerResource a;
    @NonNull public final Object c;

    public a_2(@NonNull ExoPlayerResource a, @NonNull Object c) {
        this.a = a;
        this.c = c;
    }
}
