package ad.view;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.a_2;
import com.elvovia.ad.internal.beacon.BeaconEvent;
import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.MovieView;
import com.elvovia.ad.internal.o_2;

import java.io.File;
import java.util.ArrayList;

import core.ErrorInfo;
import core.EventDispatcher;
import model.AdResponse;
import player.PlayerType;

/**
 * A movie creative. A movie of the cache players (full or partial cache, and their legacy forms)
 * plays through the SDK's MoviePlayer, which loads it through the movie cache and draws it on a
 * TextureView; the player runnables tell it init when the first frame shows, seek with the position
 * reached, reportError on failure, and its MovieView passes first frame, start, stall and complete
 * on to the ad session; it starts once shown and visible (MoviePlayer has no pause: once started,
 * the movie plays to its end). A streaming movie plays the stored file in a VideoView while shown
 * and visible.
 */
public final class MediaPlayerController extends AdContainerView implements MovieView.Listener {
    public enum PlayerState { LOADING, PAUSED, PLAYING, ERROR }

    @NonNull public PlayerState state = PlayerState.LOADING;
    @NonNull public final AdContext adContext = new AdContext(null, 1.0);
    public int positionMs;
    @Nullable public ErrorInfo error;
    @Nullable public final MoviePlayer moviePlayer;
    @Nullable public final TextureView textureView;
    @Nullable public final VideoView videoView;
    public boolean shown;
    public boolean prepared;
    public boolean started;

    public MediaPlayerController(@NonNull Context context, @NonNull AdSdkConfig adSdkConfig, @NonNull AdResponse adData,
                                 @NonNull o_2 internalState, @NonNull a_2 adSession) {
        super(context, adData, internalState, adSession);
        if (playsThroughMoviePlayer(adData.preparedAd.playerType)) {
            AdSdk sdk = AdSdk.getInstance();
            this.videoView = null;
            this.textureView = new TextureView(context);
            this.moviePlayer = new MoviePlayer(sdk.loader.playerLooper, handler, this, new MovieView(handler, this, textureView),
                    adData.adInfo.endCard, !adSession.p.state.isMuted());
            adLayout.addView(textureView, adLayout.childLayoutParams);
            moviePlayer.prepare(sdk.loader.movieDownloadManager, adData.preparedAd.adPreparation);
            return;
        }
        this.moviePlayer = null;
        this.textureView = null;
        this.videoView = new VideoView(context);
        File file;
        synchronized (AdSdk.getInstance().storage.lock) {
            file = AdSdk.getInstance().storage.lookup(adData.creative.resource);
        }
        if (file != null) {
            videoView.setVideoPath(file.getPath());
        }
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            refreshState();
        });
        videoView.setOnCompletionListener(mp -> adSession.viewThrough());
        adLayout.addView(videoView, adLayout.childLayoutParams);
    }

    /** Whether a movie of this player type plays through MoviePlayer from the movie cache. */
    public static boolean playsThroughMoviePlayer(@NonNull PlayerType type) {
        return type == PlayerType.FULL_CACHE_PLAYER || type == PlayerType.LEGACY_FULL_CACHE_PLAYER
                || type == PlayerType.PARTIAL_CACHE_PLAYER || type == PlayerType.LEGACY_PARTIAL_CACHE_PLAYER;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setVisible(visible);
    }

    @Override
    public int getWidthSpec() {
        return adData.creative.resource.width;
    }

    @Override
    public int getHeightSpec() {
        return adData.creative.resource.height;
    }

    @Override
    public boolean isPlaying() {
        return moviePlayer != null ? state == PlayerState.PLAYING : videoView.isPlaying();
    }

    @Override
    public boolean isLoaded() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return prepared && !isPlaying();
    }

    @Override
    public void onShown() {
        shown = true;
        refreshState();
    }

    @Override
    public void onHidden() {
        shown = false;
        refreshState();
    }

    @Override
    public void onReset() {
        if (videoView != null) {
            videoView.seekTo(0);
        }
    }

    /** Plays once shown and visible; the movie player's first frame must be up before it starts. */
    @Override
    public void refreshState() {
        if (moviePlayer != null) {
            if (shown && visible && prepared) {
                moviePlayer.start();
            }
        } else if (shown && visible) {
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (moviePlayer != null) {
            moviePlayer.release();
        } else {
            videoView.stopPlayback();
        }
    }

    /** The first frame is shown; the player waits paused. */
    public void init() {
        state = PlayerState.PAUSED;
    }

    public void seek(int positionMs) {
        this.positionMs = positionMs;
    }

    public void reportError(@NonNull ErrorInfo error) {
        state = PlayerState.ERROR;
        this.error = error;
        adSession.onMovieError(error);
    }

    @Override
    public void onFirstFrame() {
        prepared = true;
        adSession.onMovieFirstFrame();
        refreshState();
    }

    @Override
    public void onStart() {
        // Playing again after a stall is no new start.
        if (!started) {
            started = true;
            adSession.onMovieStart();
        }
    }

    @Override
    public void onStall(boolean stalled) {
        adSession.onMovieStall(stalled);
    }

    @Override
    public void onComplete() {
        adSession.viewThrough();
    }

    /** The ad's beacons, event dispatcher and playback speed. */
    public static final class AdContext {
        @NonNull public final BeaconManager beaconManager = new BeaconManager();
        @Nullable public final EventDispatcher eventDispatcher;
        public final double speed;

        public AdContext(@Nullable EventDispatcher eventDispatcher, double speed) {
            this.eventDispatcher = eventDispatcher;
            this.speed = speed;
        }
    }

    public static final class BeaconManager {
        @NonNull public final ArrayList<BeaconEvent> beacons = new ArrayList<>();
    }
}
