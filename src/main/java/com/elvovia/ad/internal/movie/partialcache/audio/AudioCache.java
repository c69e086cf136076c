package com.elvovia.ad.internal.movie.partialcache.audio;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.movie.handler.StreamState;

/**
 * The audio side of a movie player. state: 1 no audio format yet, 2 playing before any audio
 * format, 3 audio ready to start, 4 audio starting, 6 audio playing, 7 no audio output, 8 playing
 * without audio output.
 */
public final class AudioCache {
    @NonNull public final Handler workerHandler;
    @NonNull public final Object listener;
    public int state = 1;

    public AudioCache(@NonNull Handler workerHandler, @NonNull Object listener) {
        this.workerHandler = workerHandler;
        this.listener = listener;
    }

    /** Stops the audio output (on stall or at the end); a later start prepares it again. */
    public void release(@NonNull StreamState streamState) {
        if (streamState.audioCache != null) {
            streamState.audioCache.stop();
        }
        if (state == 4 || state == 6) {
            state = 3;
        } else if (state == 8) {
            state = 7;
        } else if (state == 2) {
            state = 1;
        }
    }
}
