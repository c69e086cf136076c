package app.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.exoplayer.b_2;
import com.elvovia.ad.internal.view.h_2;

import e6.d0_2;

/** A built ExoPlayer (d0_2, its player the one that plays) with its view, stall timeout (ms, may be null) and callback. */
public final class ExoPlayerResource {
    @NonNull public final d0_2 exoPlayer;
    @NonNull public final h_2 adView;
    @Nullable public final Long timestampMs;
    @NonNull public final b_2 listener;

    public ExoPlayerResource(@NonNull d0_2 exoPlayer, @NonNull h_2 adView, @Nullable Long timestampMs,
                             @NonNull b_2 listener) {
        this.exoPlayer = exoPlayer;
        this.adView = adView;
        this.timestampMs = timestampMs;
        this.listener = listener;
    }

    /** Mutes the movie's sound (muted) or plays it at full volume. */
    public void d(boolean muted) {
        exoPlayer.player.setVolume(muted ? 0f : 1f);
    }
}
