package com.elvovia.ad.internal.movie.exoplayer;

import androidx.annotation.NonNull;

import app.player.ExoPlayerResource;

/** Builds the ExoPlayer of a movie ad once its callback is registered. */
public interface PlayerResourceBuilder {
    @NonNull
    ExoPlayerResource a();
}
