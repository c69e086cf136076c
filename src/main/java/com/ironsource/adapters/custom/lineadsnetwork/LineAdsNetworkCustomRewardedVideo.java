/*
 * Bridges one rewarded video slot of the ad network to the mediation layer. loadAd builds a new ad
 * object for slot_id and reports the load result once. showAd posts the show to the main thread,
 * where showAdInternal sets the show listener and calls show. A videoCompleted flag decides at
 * close whether onAdRewarded is sent before onAdClosed: it is reset at each show, set by
 * view-through and cleared by a view error. SDK errors thrown by load or show are reported to its
 * error logger and rethrown.
 */
package com.ironsource.adapters.custom.lineadsnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdViewEventListener;
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;

import ad.view.FiveAdErrorCode;
import ad.view.FiveAdErrorLogger;
import ad.view.FiveAdState;
import ad.view.FiveAdVideoReward;

public class LineAdsNetworkCustomRewardedVideo extends BaseRewardedVideo<LineAdsNetworkCustomAdapter> implements FiveAdLoadListener, FiveAdViewEventListener {

    private static final String TAG = LineAdsNetworkCustomRewardedVideo.class.getName();

    /**
     * Set only by loadAd after the slot_id check and never cleared, so isAdAvailable and show use
     * the newest one.
     */
    private FiveAdVideoReward fiveAdVideoReward = null;
    /**
     * Holds the load listener until the load result, is null between load and show, and then holds
     * the show listener. Events that arrive while it is null are only logged, but videoCompleted
     * still changes.
     */
    private RewardedVideoAdListener listener = null;
    /**
     * Reward gate for the current show: false at show time, true after view-through, and false
     * again after a view error.
     */
    private boolean videoCompleted = false;

    public LineAdsNetworkCustomRewardedVideo(NetworkSettings networkSettings) {
        super(networkSettings);
        printDebugMessageIfEnabled("constructor");
    }

    private void showAdInternal(final RewardedVideoAdListener listener) {
        // A null ad object, meaning no loadAd has passed the slot_id check, fails at once and
        // leaves listener and videoCompleted unchanged.
        if (fiveAdVideoReward == null) {
            printDebugMessageIfEnabled("RewardedVideo Ad show failed, FiveAdVideoReward object unexpectedly null.");
            listener.onAdShowFailed(1000, "FiveAdVideoReward object unexpectedly null");
            return;
        }

        this.listener = listener;
        // Reset for each show, so a view-through from an earlier show cannot grant a reward for
        // this one.
        videoCompleted = false;

        boolean isShown;

        try {
            isShown = fiveAdVideoReward.delegate.controller.show();
        } catch (Throwable t) {
            FiveAdErrorLogger.report(t);
            throw t;
        }

        if (!isShown) {
            printDebugMessageIfEnabled("RewardedVideo Ad show failed, FiveAdVideoReward.show failed.");
            listener.onAdShowFailed(1000, "FiveAdVideoReward.show failed");
            return;
        }

        listener.onAdShowSuccess();
    }

    // The show task posted by showAd, in the static form the app's dispatchers (app/dispatch) call.
    public static void b(LineAdsNetworkCustomRewardedVideo self, RewardedVideoAdListener listener) {
        self.showAdInternal(listener);
    }

    private void printDebugMessageIfEnabled(String message) {
        LineAdsNetworkCustomAdapter networkAdapter = getNetworkAdapter();
        if (networkAdapter != null) networkAdapter.printDebugMessageIfEnabled(TAG, message);
    }

    /**
     * Returns false before the first successful loadAd and whenever the ad object is in any state
     * but LOADED.
     */
    @Override
    public boolean isAdAvailable(AdData adData) {
        printDebugMessageIfEnabled("isAdAvailable");
        return fiveAdVideoReward != null && fiveAdVideoReward.getState() == FiveAdState.LOADED;
    }

    @Override
    public void loadAd(AdData adData, Activity activity, RewardedVideoAdListener listener) {
        printDebugMessageIfEnabled("loadAd");

        String slotId = adData.getString("slot_id");
        // An empty slot_id fails with code 1002 and keeps any earlier ad object.
        if (slotId.isEmpty()) {
            printDebugMessageIfEnabled("LineAdsNetwork Interstitial ad load failed, parameter slot_id is mandatory parameter.");
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "parameter slot_id is mandatory parameter.");
            return;
        }

        fiveAdVideoReward = new FiveAdVideoReward(activity, slotId);
        fiveAdVideoReward.setLoadListener(this);
        fiveAdVideoReward.setViewEventListener(this);
        // The listener and the event listeners are in place before load(), so a result arriving
        // during or after it is delivered.
        this.listener = listener;
        try {
            fiveAdVideoReward.delegate.controller.load();
        } catch (Throwable t) {
            // Reported to the SDK's error logger, then rethrown to loadAd's caller.
            FiveAdErrorLogger.report(t);
            throw t;
        }
    }

    /**
     * Returns at once; the show and its result happen later on the main looper.
     */
    @Override
    public void showAd(AdData adData, RewardedVideoAdListener listener) {
        printDebugMessageIfEnabled("showAd");

        (new Handler(Looper.getMainLooper())).post(() -> showAdInternal(listener));
    }

    @Override
    public void onFiveAdClick(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdClick");
        if (listener != null) {
            printDebugMessageIfEnabled("onAdClicked");
            listener.onAdClicked();
        }
    }

    @Override
    public void onFiveAdClose(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdClose");
        // A close grants the reward only if the video played through without a view error.
        // onAdRewarded always comes before onAdClosed.
        if (listener != null) {
            // Example: start, view-through and close give onAdStarted and onAdEnded, then
            // onAdRewarded and onAdClosed. A view error between view-through and close drops
            // onAdRewarded.
            if (videoCompleted) {
                printDebugMessageIfEnabled("onAdRewarded");
                listener.onAdRewarded();
            }
            printDebugMessageIfEnabled("onAdClosed");
            listener.onAdClosed();
        }
    }

    @Override
    public void onFiveAdImpression(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdImpression");
        if (listener != null) {
            printDebugMessageIfEnabled("onAdOpened");
            listener.onAdOpened();
        }
    }

    @Override
    public void onFiveAdLoad(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdLoad");
        // Clearing the listener after the result keeps the load report to one call and stops
        // pre-show events from reaching the load listener.
        if (listener != null) {
            listener.onAdLoadSuccess();
            listener = null;
        }
    }

    @Override
    public void onFiveAdLoadError(FiveAdInterface fiveAdInterface, FiveAdErrorCode errorCode) {
        printDebugMessageIfEnabled("onFiveAdLoadError, error code: " + errorCode.name());
        if (listener != null) {
            AdapterErrorType errorType;
            // The error codes at ordinals 1 and 7 are reported as no fill, all others as internal errors.
            switch (errorCode.ordinal()) {
                case 1:
                case 7:
                    errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL;
                    break;
                default:
                    errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
                    break;
            }
            printDebugMessageIfEnabled("onAdLoadFailed: " + errorType.name());
            // Example: a code with ordinal 1 is sent as NO_FILL with code 1000 and the enum's
            // name, and then the listener is cleared.
            listener.onAdLoadFailed(errorType, 1000, errorCode.name());
            listener = null;
        }
    }

    @Override
    public void onFiveAdPause(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdPause");
    }

    @Override
    public void onFiveAdRecover(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdRecover");
    }

    @Override
    public void onFiveAdReplay(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdReplay");
    }

    @Override
    public void onFiveAdResume(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdResume");
    }

    @Override
    public void onFiveAdStall(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdStall");
    }

    @Override
    public void onFiveAdStart(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdStart");
        if (listener != null) {
            printDebugMessageIfEnabled("onAdStarted");
            listener.onAdStarted();
        }
    }

    @Override
    public void onFiveAdViewError(FiveAdInterface fiveAdInterface, FiveAdErrorCode errorCode) {
        printDebugMessageIfEnabled("onFiveAdLoadError, error code: " + errorCode.name());
        // The listener is kept after a view error, so a later close still reports the close, but
        // no reward is granted.
        videoCompleted = false;
        if (listener != null) {
            printDebugMessageIfEnabled("onAdShowFailed");
            listener.onAdShowFailed(1000, errorCode.name());
        }
    }

    @Override
    public void onFiveAdViewThrough(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdViewThrough");
        // Set before the listener check, so the close handler sees the view-through even if no
        // listener is stored.
        videoCompleted = true;
        if (listener != null) {
            printDebugMessageIfEnabled("onAdEnded");
            listener.onAdEnded();
        }
    }
}
