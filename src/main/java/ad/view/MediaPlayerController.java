package ad.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.beacon.BeaconEvent;

import java.util.ArrayList;

import core.ErrorInfo;
import core.EventDispatcher;

/**
 * The ad view's control of its movie player, told by the player runnables on the host thread:
 * init when the first frame shows, seek with the position reached, reportError on failure.
 */
public final class MediaPlayerController {
    public enum PlayerState { LOADING, PAUSED, PLAYING, ERROR }

    @NonNull public PlayerState state = PlayerState.LOADING;
    @NonNull public final AdContext adContext;
    public int positionMs;
    @Nullable public ErrorInfo error;

    public MediaPlayerController(@NonNull AdContext adContext) {
        this.adContext = adContext;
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
