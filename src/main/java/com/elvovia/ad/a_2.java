package com.elvovia.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.k0_2;
import com.elvovia.ad.internal.o_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ad.view.AdContainerView;
import ad.view.AdSdk;
import ad.view.AdSdkConfig;
import ad.view.FiveAdState;
import ad.view.ForegroundChecker;
import ad.view.ImageAdView;
import ad.view.MediaPlayerController;
import ad.view.SafeTask;
import core.AdRequestCallback;
import core.ErrorCode;
import core.ErrorInfo;
import error.AdException;
import event.EventDispatcher;
import model.AdResponse;
import model.RequestInfo;
import prepare.LoadRequest;
import prepare.PreparedAd;
import prepare.SlotInfo;
import sound.SoundState;
import sound.SoundStateHolder;

/**
 * One ad session: loads an ad through the ad check, builds its view, shows it full screen, counts
 * the viewable impression and reports each step to its callback. a the context, f the main
 * handler, g the beacon dispatcher, j the ad view, k impression beacons sent, l the time the ad
 * must stay viewable, m the uptime at which it has done so, n the ad, p the sound state, s closed.
 */
public final class a_2 implements k0_2 {
    @NonNull public final Context a;
    @NonNull public final Handler f = new Handler(Looper.getMainLooper());
    @NonNull public final EventDispatcher g = new EventDispatcher();
    public AdContainerView j;
    public boolean k;
    public Long l;
    public long m = Long.MAX_VALUE;
    @NonNull public final AtomicReference<AdResponse> n = new AtomicReference<>();
    @NonNull public final SoundStateHolder p = new SoundStateHolder(new SoundState(1, 3, 1, 1));
    public boolean s;

    @NonNull public final AdSdkConfig config;
    @NonNull public final RequestInfo requestInfo;
    @NonNull public final AdRequestCallback callback;
    @NonNull public final o_2 internalState = new o_2(this);
    @NonNull public volatile FiveAdState state = FiveAdState.NOT_LOADED;
    public boolean impressed;
    public boolean viewedThrough;
    /** A movie's first frame has been drawn. */
    public boolean firstFrame;
    public f0_2 fullscreen;

    public a_2(@NonNull Context context, @NonNull AdSdkConfig config, @NonNull RequestInfo requestInfo, @NonNull AdRequestCallback callback) {
        this.a = context;
        this.config = config;
        this.requestInfo = requestInfo;
        this.callback = callback;
    }

    /** Starts the ad check; a session loads once. */
    public final void load() {
        if (state != FiveAdState.NOT_LOADED) {
            f.post(() -> callback.onError(this, new ErrorInfo(ErrorCode.INVALID_STATE, "load in state " + state, null, null)));
            return;
        }
        state = FiveAdState.LOADING;
        LoadRequest request = new LoadRequest(new SlotInfo(requestInfo.slotId, requestInfo.format), System.currentTimeMillis(),
                new ArrayList<>(), config.adConfig, config.sessionConfig);
        AdSdk.getInstance().loader.load(this, request);
    }

    /**
     * The prepared ad: its creative is stored, then its view is built and the load reported. A movie
     * of the cache players is not stored here: its view's movie player loads it through the movie
     * cache.
     */
    @Override
    public final void e(@NonNull PreparedAd preparedAd) {
        AdResponse response = new AdResponse(preparedAd, false, preparedAd.adPreparation.adInfo.ratio);
        n.set(response);
        AdSdk sdk = AdSdk.getInstance();
        sdk.loader.workHandler.post(() -> {
            if (!MediaPlayerController.playsThroughMoviePlayer(preparedAd.playerType)) {
                try {
                    sdk.storage.fetch(response.creative.resource);
                } catch (IOException e) {
                    f.post(() -> g(new ErrorInfo(ErrorCode.AD_VIEW_CREATION_ERROR, "creative download failed", e, null)));
                    return;
                }
            }
            f.post(() -> {
                try {
                    j = AdContainerView.create(a, config, response, internalState, this);
                } catch (AdException e) {
                    g(e.errorInfo);
                    return;
                }
                state = FiveAdState.LOADED;
                callback.onLoaded(this);
            });
        });
    }

    @Override
    public final void g(@NonNull ErrorInfo errorInfo) {
        state = FiveAdState.ERROR;
        callback.onError(this, errorInfo);
    }

    /** Shows the loaded ad full screen over the activity; false when it cannot be shown. */
    public final boolean show() {
        if (state != FiveAdState.LOADED || !(a instanceof Activity)) {
            return false;
        }
        state = FiveAdState.SHOWING;
        internalState.c = true;
        l = config.sessionConfig.viewableMs;
        fullscreen = new f0_2((Activity) a, this);
        fullscreen.show();
        f.post(new ForegroundChecker(this));
        // A movie starts, counts as viewed and ends as its player reports (onMovie*).
        if (!isMoviePlayerView()) {
            callback.onStart(this);
            f.post(viewabilityCheck);
        } else if (firstFrame) {
            f.post(viewabilityCheck);
        }
        if (j instanceof ImageAdView) {
            f.postDelayed(this::viewThrough, n.get().adInfo.durationMs);
        }
        return true;
    }

    private boolean isMoviePlayerView() {
        return j instanceof MediaPlayerController && ((MediaPlayerController) j).moviePlayer != null;
    }

    /**
     * The movie's first frame is on screen: as an image ad's image when shown, it starts the
     * viewable second of the impression.
     */
    public final void onMovieFirstFrame() {
        firstFrame = true;
        if (state != FiveAdState.SHOWING) {
            return;
        }
        if (m != Long.MAX_VALUE) {
            m = SystemClock.uptimeMillis() + l;
        }
        f.post(viewabilityCheck);
    }

    /** The movie has begun to play. */
    public final void onMovieStart() {
        if (!s) {
            callback.onStart(this);
        }
    }

    /** The movie stalls waiting for data (true) or plays on (false). */
    public final void onMovieStall(boolean stalled) {
        if (s) {
            return;
        }
        if (stalled) {
            callback.onStall(this);
        } else {
            callback.onRecover(this);
        }
    }

    /**
     * The movie player failed: a loading ad fails to load; a shown one can be closed at once
     * (it has not been viewed through).
     */
    public final void onMovieError(@NonNull ErrorInfo errorInfo) {
        if (state == FiveAdState.LOADING || state == FiveAdState.LOADED) {
            g(errorInfo);
        } else if (state == FiveAdState.SHOWING && !s) {
            fullscreen.showClose();
        }
    }

    /**
     * The impression counts once the ad has been at least sessionConfig.viewableRatio viewable
     * without a break until m; after a drop below the ratio the wait restarts at the first viewable
     * sample.
     */
    private final SafeTask viewabilityCheck = new SafeTask() {
        private boolean restartWait;

        @Override
        public void runTask() {
            if (s || impressed) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (j.getViewability() < config.sessionConfig.viewableRatio) {
                restartWait = true;
            } else if (restartWait) {
                restartWait = false;
                if (m != Long.MAX_VALUE) {
                    m = now + l;
                }
            } else if (now >= m) {
                impressed = true;
                callback.onImpression(a_2.this);
                return;
            }
            f.postDelayed(this, 100);
        }
    };

    /** The ad has been seen through: the close button appears. */
    public final void viewThrough() {
        if (viewedThrough || s) {
            return;
        }
        viewedThrough = true;
        callback.onViewThrough(this);
        fullscreen.showClose();
    }

    /** The app has left the foreground: the ad stops counting as viewable. */
    public final void j() {
        if (j != null) {
            j.setVisible(false);
        }
    }

    public final void close() {
        if (s) {
            return;
        }
        s = true;
        m = Long.MAX_VALUE;
        state = FiveAdState.CLOSED;
        fullscreen.dismiss();
        j.onDestroy();
        callback.onClose(this);
    }
}
