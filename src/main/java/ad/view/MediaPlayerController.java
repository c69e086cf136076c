package ad.view;

import android.content.Context;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.a_2;
import com.elvovia.ad.internal.beacon.BeaconEvent;
import com.elvovia.ad.internal.o_2;

import java.io.File;
import java.util.ArrayList;

import core.ErrorInfo;
import core.EventDispatcher;
import model.AdResponse;

/**
 * A movie creative: plays the slot's stored movie while shown and visible. The player runnables
 * tell it init when the first frame shows, seek with the position reached, reportError on failure.
 */
public final class MediaPlayerController extends AdContainerView {
    public enum PlayerState { LOADING, PAUSED, PLAYING, ERROR }

    @NonNull public PlayerState state = PlayerState.LOADING;
    @NonNull public final AdContext adContext = new AdContext(null, 1.0);
    public int positionMs;
    @Nullable public ErrorInfo error;
    public final VideoView videoView;
    public boolean shown;
    public boolean prepared;

    public MediaPlayerController(@NonNull Context context, @NonNull AdSdkConfig adSdkConfig, @NonNull AdResponse adData,
                                 @NonNull o_2 internalState, @NonNull a_2 adSession) {
        super(context, adData, internalState, adSession);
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
        return videoView.isPlaying();
    }

    @Override
    public boolean isLoaded() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return prepared && !videoView.isPlaying();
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
        videoView.seekTo(0);
    }

    @Override
    public void refreshState() {
        if (shown && visible) {
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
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
