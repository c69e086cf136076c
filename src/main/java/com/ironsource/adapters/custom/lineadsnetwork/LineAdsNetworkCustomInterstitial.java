/*
 * Bridges one interstitial slot of the ad network to the mediation layer. loadAd creates a new ad
 * object for slot_id, registers this instance for its load and view events and starts loading; the
 * load result is reported once, and then the stored listener is cleared. showAd posts the show to
 * the main thread, where showAdInternal stores the show listener and calls show. Click,
 * impression, start, view-through, close and view-error events are then forwarded to that
 * listener. isAdAvailable reports whether the newest ad object is in the LOADED state.
 */
package com.ironsource.adapters.custom.lineadsnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdViewEventListener;
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;

import ad.view.FiveAdErrorCode;
import ad.view.FiveAdErrorLogger;
import ad.view.FiveAdInterstitial;
import ad.view.FiveAdState;

public class LineAdsNetworkCustomInterstitial extends BaseInterstitial<LineAdsNetworkCustomAdapter> implements FiveAdLoadListener, FiveAdViewEventListener {

    private static final String TAG = LineAdsNetworkCustomInterstitial.class.getName();

    /**
     * Assigned only in loadAd after the slot_id check and never cleared, so isAdAvailable and show
     * always use the most recent one.
     */
    private FiveAdInterstitial fiveAdInterstitial = null;
    /**
     * Shared by load and show. It holds the load listener until the load result, is null between
     * load and show, and holds the show listener afterwards; events that arrive while it is null
     * are only logged.
     */
    private InterstitialAdListener listener = null;

    public LineAdsNetworkCustomInterstitial(NetworkSettings networkSettings) {
        super(networkSettings);
        printDebugMessageIfEnabled("constructor");
    }

    /**
     * Runs on the main thread via showAd. A null ad object, meaning no loadAd has passed the
     * slot_id check, fails at once without touching the listener field.
     */
    private void showAdInternal(final InterstitialAdListener listener) {
        if (fiveAdInterstitial == null) {
            printDebugMessageIfEnabled("Interstitial Ad show failed, FiveAdInterstitial object unexpectedly null.");
            listener.onAdShowFailed(1000, "FiveAdInterstitial object unexpectedly null");
            return;
        }

        // Stored before show() so that events the ad raises once shown reach this listener.
        this.listener = listener;

        boolean isShown;

        try {
            isShown = fiveAdInterstitial.delegate.controller.show();
        } catch (Throwable t) {
            FiveAdErrorLogger.report(t);
            throw t;
        }

        if (!isShown) {
            printDebugMessageIfEnabled("Interstitial Ad show failed, FiveAdInterstitial.show failed.");
            listener.onAdShowFailed(1000, "FiveAdInterstitial.show failed");
            return;
        }

        listener.onAdShowSuccess();
    }

    // The show task posted by showAd, in the static form the app's dispatchers (app/dispatch) call.
    public static void b(LineAdsNetworkCustomInterstitial self, InterstitialAdListener listener) {
        self.showAdInternal(listener);
    }

    private void printDebugMessageIfEnabled(String message) {
        LineAdsNetworkCustomAdapter networkAdapter = getNetworkAdapter();
        if (networkAdapter != null) networkAdapter.printDebugMessageIfEnabled(TAG, message);
    }

    /**
     * Returns false before the first successful loadAd and whenever the ad object is in any state
     * but LOADED; the AdData argument is not used.
     */
    @Override
    public boolean isAdAvailable(AdData adData) {
        printDebugMessageIfEnabled("isAdAvailable");
        return fiveAdInterstitial != null && fiveAdInterstitial.getState() == FiveAdState.LOADED;
    }

    @Override
    public void loadAd(AdData adData, Activity activity, InterstitialAdListener listener) {
        printDebugMessageIfEnabled("loadAd");

        String slotId = adData.getString("slot_id");
        // An empty slot_id fails with code 1002 and leaves any earlier ad object in place.
        if (slotId.isEmpty()) {
            printDebugMessageIfEnabled("LineAdsNetwork Interstitial ad load failed, parameter slot_id is mandatory parameter.");
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, "parameter slot_id is mandatory parameter.");
            return;
        }

        // Both listeners and the load listener are set before load(), so a result arriving during
        // or after load() finds them in place.
        fiveAdInterstitial = new FiveAdInterstitial(activity, slotId);
        fiveAdInterstitial.setLoadListener(this);
        fiveAdInterstitial.setViewEventListener(this);
        this.listener = listener;
        fiveAdInterstitial.delegate.controller.load();
    }

    /**
     * Returns at once. The show runs later on the main looper, so its result arrives only through
     * the listener.
     */
    @Override
    public void showAd(AdData adData, InterstitialAdListener listener) {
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
        if (listener != null) {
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
        // Clearing the listener after the result keeps the load report to one call, and later
        // events wait for the show listener.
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
            // Example: a code with ordinal 7 is sent as NO_FILL with code 1000 and the enum's name
            // as the message; the listener is then cleared, as on success.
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
        // The listener is kept, so a later close is still reported after the show failure.
        if (listener != null) {
            printDebugMessageIfEnabled("onAdShowFailed");
            listener.onAdShowFailed(1000, errorCode.name());
        }
    }

    @Override
    public void onFiveAdViewThrough(FiveAdInterface fiveAdInterface) {
        printDebugMessageIfEnabled("onFiveAdViewThrough");
        if (listener != null) {
            printDebugMessageIfEnabled("onAdEnded");
            listener.onAdEnded();
        }
    }
}
