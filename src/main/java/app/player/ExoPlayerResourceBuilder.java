package app.player;

import android.content.Context;
import android.os.Looper;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import adcache.PlayableInfo;
import adcache.VideoSize;

import com.elvovia.ad.internal.movie.MovieView;
import com.elvovia.ad.internal.movie.exoplayer.PlayerCallback;
import com.elvovia.ad.internal.movie.exoplayer.PlayerResourceBuilder;

import com.google.common.collect.ImmutableList;

/**
 * Builds the player for mediaItems, with buffer limits taken from adConfig and video output on
 * textureView. A listener must be set before a() is called.
 */
public final class ExoPlayerResourceBuilder implements PlayerResourceBuilder {
    @NonNull
    public final Context context;
    @NonNull
    public final MediaSource.Factory player;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final MovieView adView;
    @NonNull
    public final MediaItem mediaItems;
    @Nullable
    public final PlayableInfo adConfig;
    @Nullable
    public PlayerCallback listener;

    public ExoPlayerResourceBuilder(@NonNull final Context context,
                                    @NonNull final MediaSource.Factory player,
                                    @NonNull final TextureView textureView,
                                    @NonNull final MovieView adView,
                                    @NonNull final MediaItem mediaItems,
                                    @Nullable final PlayableInfo adConfig) {
        this.listener = null;
        this.context = context;
        this.player = player;
        this.textureView = textureView;
        this.adView = adView;
        this.mediaItems = mediaItems;
        this.adConfig = adConfig;
    }

    @NonNull
    public final ExoPlayerResource a() {
        // Fails before any player is built, so the returned resource never carries a null
        // listener.
        if (this.listener == null) {
            throw new IllegalStateException(
                    "PlayerResourceBuilderImpl.registerCallback must be called.");
        }
        final VideoSize videoSize = this.adConfig != null ? this.adConfig.videoInfo : null;
        // With no adConfig or no videoInfo, VideoSize(5000, 5000, 2000, 2000) is used. These
        // values must still pass the checks below.
        VideoSize sanitizedVideoSize = videoSize != null ? videoSize : new VideoSize(5000, 5000, 2000, 2000);
        // setBufferDurationsMs checks the buffer durations against each other.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        sanitizedVideoSize.minBufferMs,
                        sanitizedVideoSize.maxBufferMs,
                        sanitizedVideoSize.bufferForPlaybackMs,
                        sanitizedVideoSize.bufferForPlaybackAfterRebufferMs)
                .build();
        final ExoPlayer exoPlayer = new ExoPlayer.Builder(this.context)
                .setMediaSourceFactory(this.player)
                .setLoadControl(loadControl)
                .setLooper(Looper.getMainLooper())
                .build();
        exoPlayer.setMediaItems(ImmutableList.of(this.mediaItems));
        // Set the video surface to the video view. If the texture is not available yet, the
        // player gets its surface when it is.
        exoPlayer.setVideoTextureView(this.textureView);
        // timestampMs is null whenever adConfig is null. The listener passed on is the one checked
        // non-null at the start.
        final Long timestampMs = this.adConfig != null ? this.adConfig.timestampMs : null;
        return new ExoPlayerResource(
                exoPlayer,
                this.adView,
                timestampMs,
                this.listener
        );
    }
}
