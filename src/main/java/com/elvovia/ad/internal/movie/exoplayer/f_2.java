package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;

import app.player.ExoPlayerResource;

/** Builds the ExoPlayer of a movie ad once its callback (b_2) is registered. */
public interface f_2 {
    @NonNull
    ExoPlayerResource a();
}
