package app.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.ExoPlayer;

import com.elvovia.ad.internal.movie.MovieView;
import com.elvovia.ad.internal.movie.exoplayer.PlayerCallback;

/** A built ExoPlayer with its view, stall timeout (ms, may be null) and callback. */
public final class ExoPlayerResource {
    @NonNull public final ExoPlayer exoPlayer;
    @NonNull public final MovieView adView;
    @Nullable public final Long timestampMs;
    @NonNull public final PlayerCallback listener;

    public ExoPlayerResource(@NonNull ExoPlayer exoPlayer, @NonNull MovieView adView, @Nullable Long timestampMs,
                             @NonNull PlayerCallback listener) {
        this.exoPlayer = exoPlayer;
        this.adView = adView;
        this.timestampMs = timestampMs;
        this.listener = listener;
    }
}
