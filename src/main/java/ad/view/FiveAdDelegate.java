/*
 * Builds an ad request for one slot and acts as its callback. Each session event becomes a call on
 * the unit's load listener or view-event listener, with the unit itself as the argument. Load
 * errors are first mapped from the internal ErrorCode to a FiveAdErrorCode.
 */
package ad.view;

import android.app.Activity;

import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdViewEventListener;
import com.elvovia.ad.a_2;

import core.AdRequestCallback;
import core.ErrorCode;
import core.ErrorInfo;

/** Joins a FiveAd unit to its session (controller) and forwards the session's events to its listeners. */
public final class FiveAdDelegate implements AdRequestCallback {
    public final FiveAdInterface ad;
    public final String slotId;
    public final a_2 controller;
    public FiveAdLoadListener loadListener;
    public FiveAdViewEventListener viewEventListener;

    public FiveAdDelegate(Activity activity, String slotId, int format, FiveAdInterface ad) {
        this.ad = ad;
        this.slotId = slotId;
        // The request gets this delegate as its callback; only its adSession is kept, as
        // controller.
        this.controller = new AdRequest(activity, slotId, format, this).adSession;
    }

    @Override
    public void onLoaded(a_2 session) {
        // A listener may be null or set later; an event that arrives while no listener is set is
        // dropped.
        if (loadListener != null) loadListener.onFiveAdLoad(ad);
    }

    @Override
    public void onError(a_2 session, ErrorInfo error) {
        FiveAdErrorCode code;
        // AD_CHECK_NETWORK_ERROR is the code AdLoader reports when the check call throws.
        if (error.code == ErrorCode.AD_CHECK_NETWORK_ERROR) {
            code = FiveAdErrorCode.NETWORK_ERROR;
        } else if (error.code == ErrorCode.INVALID_STATE) {
            code = FiveAdErrorCode.INVALID_STATE;
        } else if (error.code.name().startsWith("AD_CHECK_ERROR")) {
            code = FiveAdErrorCode.NO_AD;
        } else {
            // Every remaining code becomes INTERNAL_ERROR.
            code = FiveAdErrorCode.INTERNAL_ERROR;
        }
        if (loadListener != null) loadListener.onFiveAdLoadError(ad, code);
    }

    @Override
    public void onStart(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdStart(ad);
    }

    @Override
    public void onImpression(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdImpression(ad);
    }

    @Override
    public void onStall(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdStall(ad);
    }

    @Override
    public void onRecover(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdRecover(ad);
    }

    @Override
    public void onViewThrough(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdViewThrough(ad);
    }

    @Override
    public void onClick(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdClick(ad);
    }

    @Override
    public void onClose(a_2 session) {
        if (viewEventListener != null) viewEventListener.onFiveAdClose(ad);
    }
}
