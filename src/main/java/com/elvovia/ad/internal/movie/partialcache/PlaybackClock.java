package com.elvovia.ad.internal.movie.partialcache;

import android.animation.TimeAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.ClockUpdateListener;
import com.elvovia.ad.internal.movie.MoviePlayer;

/**
 * The playback position: baseTime (µs) plus the time elapsed since the clock started. Each frame
 * of its animator posts a ClockUpdateListener with the position, unless stopped or waiting for
 * the audio output to start.
 */
public final class PlaybackClock implements TimeAnimator.TimeListener {
    @NonNull public final MoviePlayer player;
    public boolean running;
    public boolean waiting;
    public long baseTime;
    public long elapsed;
    @Nullable public TimeAnimator animator;

    public PlaybackClock(@NonNull MoviePlayer player) {
        this.player = player;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        if (!running || waiting) {
            return;
        }
        elapsed += deltaTime;
        player.post(new ClockUpdateListener(player, baseTime + elapsed * 1000L));
    }

    public void stop() {
        running = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
