/*
 * Static one-line accessors read the id, size, zone, type, video flag and click and privacy URIs
 * from AppLovin ad, view and mediation objects, and a broadcast sender posts string messages.
 * dispatch routes a number to one of these reads or to a listener setter. The class keeps no state
 * of its own beyond two public counters that resetState puts back to their start values. Every
 * method works only on the objects passed to it and does no null checks.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.adview.AdViewController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;

/** Readers and listener hooks of the AppLovin objects an ad shows. */
public final class AppLovinBridge {
    public static int sequenceA;
    public static int sequenceB = 1;
    public static char[] charBuffer = new char[0];

    public static boolean checkAdState(AppLovinAd ad) {
        return ad.isVideoAd();
    }

    public static boolean isAdValid(AppLovinAd ad) {
        // An ad counts as valid only when its id number is positive, so an id of 0 or any negative
        // id gives false.
        return ad.getAdIdNumber() > 0;
    }

    public static Object getAdData(AppLovinAd ad) {
        // The id number is returned boxed, so callers receive an Object instead of a primitive.
        return ad.getAdIdNumber();
    }

    public static AppLovinAdSize getAdSize(AppLovinAd ad) {
        return ad.getSize();
    }

    public static AdViewController getAdViewController(AppLovinAdView view) {
        return view.getController();
    }

    public static AppLovinBroadcastManager getBroadcastManager(Context context) {
        return AppLovinBroadcastManager.getInstance(context);
    }

    public static Uri getNativeAdLink(AppLovinNativeAdImpl ad) {
        return ad.getClickDestinationUri();
    }

    public static Uri getNativeAdUri(AppLovinNativeAdImpl ad) {
        return ad.getPrivacyDestinationUri();
    }

    // Sends the message to the topic over the broadcast manager.
    public static void dispatchCommunicator(Context context, String topic, String message) {
        // The intent's action and its single extra key are both the topic, so a receiver
        // registered for the topic reads the message with getStringExtra(topic).
        getBroadcastManager(context).sendBroadcast(new Intent(topic).putExtra(topic, message));
    }

    public static void resetState() {
        // Puts both counters back to their field initial values, 0 and 1.
        sequenceA = 0;
        sequenceB = 1;
    }

    /**
     * 0: zone id of an ad; 1: its type; 2: sets a native ad's listener; 4: sets a view controller's
     * display listener; 5: network name of a mediation ad; 6: whether the ad in args[1] is a video.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // Only the sum of first and second selects the operation, and third is ignored. For
        // example, first 2 and second 3 reach case 5 and read the network name. A sum of 3, or any
        // sum outside 0 to 6, throws IllegalArgumentException carrying that sum.
        switch (first + second) {
            case 0:
                return ((AppLovinAd) args[0]).getZoneId();
            case 1:
                return ((AppLovinAd) args[0]).getType();
            case 2:
                ((AppLovinNativeAdImpl) args[0]).setEventListener((AppLovinNativeAdEventListener) args[1]);
                return null;
            case 4:
                ((AdViewController) args[0]).setAdDisplayListener((AppLovinAdDisplayListener) args[1]);
                return null;
            case 5:
                return ((MaxAd) args[0]).getNetworkName();
            case 6:
                // Unlike every other case, this one reads its ad from args[1], not args[0].
                return ((AppLovinAd) args[1]).isVideoAd();
            default:
                throw new IllegalArgumentException(String.valueOf(first + second));
        }
    }
}
