/*
 * Static readers for HyBid ad, VAST and VPAID model objects: each takes one model (and for some a
 * key), calls one getter and returns its value as Object. dispatch reaches six more getters by an
 * operation number. bindVideoAdListener stores a listener on an instance rather than on a video
 * ad.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.AdData;
import net.pubnative.lite.sdk.vpaid.VideoAd;
import net.pubnative.lite.sdk.vpaid.VideoAdController;
import net.pubnative.lite.sdk.vpaid.VideoAdListener;
import net.pubnative.lite.sdk.vpaid.models.vast.Companion;
import net.pubnative.lite.sdk.vpaid.models.vast.Creative;
import net.pubnative.lite.sdk.vpaid.models.vast.InLine;
import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;
import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;
import net.pubnative.lite.sdk.vpaid.models.vast.VastAdSource;
import net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks;
import net.pubnative.lite.sdk.vpaid.models.vast.Wrapper;
import net.pubnative.lite.sdk.vpaid.models.vpaid.CreativeParams;
import net.pubnative.lite.sdk.vpaid.response.AdParams;

/** Readers of the HyBid ad and VAST objects an ad shows. */
public final class VastFunctions {
    /**
     * No method in this class changes either counter; counterIndex starts at 1, and
     * getCounterValue returns it as is.
     */
    public static int counterBase;
    public static int counterIndex = 1;
    /**
     * Only bindVideoAdListener sets this; registerVideoAdListener hands its listener straight to
     * the VideoAd and leaves this field alone.
     */
    public VideoAdListener listener;

    public static int getCounterValue() {
        return counterIndex;
    }

    /**
     * Every reader dereferences its model argument, so a null model throws a NullPointerException.
     */
    public static Object readAd(Ad ad) {
        return ad.getVast();
    }

    public static Object readAdCreative(Ad ad) {
        return ad.getCreativeId();
    }

    public static Object readAdField(Ad ad) {
        return ad.getImpressionId();
    }

    public static Object readAdString(Ad ad) {
        return ad.getLink();
    }

    /**
     * Makes the same call as lookupAdKeyed, so both give the same asset for the same ad and key.
     */
    public static Object readAdKeyed(Ad ad, String key) {
        return ad.getAsset(key);
    }

    /**
     * Makes the same call as lookupAdNamed; both read the ad's meta value for the given key.
     */
    public static Object readAdStringKey(Ad ad, String key) {
        return ad.getMeta(key);
    }

    public static Object lookupAdKeyed(Ad ad, String key) {
        return ad.getAsset(key);
    }

    public static Object lookupAdNamed(Ad ad, String name) {
        return ad.getMeta(name);
    }

    public static Object readAdData(AdData data) {
        return data.getText();
    }

    public static Object decodeAdData(AdData data) {
        return data.getURL();
    }

    public static Object transformAdData(AdData data) {
        return data.getJSONObject();
    }

    public static Object readAdParams(AdParams params) {
        return params.getTitle();
    }

    public static Object readAdParamsFlag(AdParams params) {
        return params.isSkippable();
    }

    public static Object readAdParamsSource(AdParams params) {
        return params.getAdSystem();
    }

    public static Object readAdParamsToken(AdParams params) {
        return params.getToken();
    }

    public static Object writeAdParams(AdParams params) {
        return params.getEndCardUrl();
    }

    public static Object decodeAdParams(AdParams params) {
        return params.getDuration();
    }

    public static Object readCreativeParams(CreativeParams params) {
        return params.getAdParameters();
    }

    public static Object readCompanion(Companion companion) {
        return companion.getStaticResource();
    }

    public static Object readStaticResource(StaticResource resource) {
        return resource.getText();
    }

    public static Object decodeStaticResource(StaticResource resource) {
        return resource.getCreativeType();
    }

    public static Object readCreative(Creative creative) {
        return creative.getId();
    }

    public static Object readInLine(InLine inLine) {
        return inLine.getAdSystem();
    }

    public static Object readVideoClicks(VideoClicks clicks) {
        return clicks.getClickThrough();
    }

    public static Object decodeVideoClicks(VideoClicks clicks) {
        return clicks.getClickTracking();
    }

    public static Object readWrapper(Wrapper wrapper) {
        return wrapper.getVastAdTagURI();
    }

    public static Object decodeWrapper(Wrapper wrapper) {
        return wrapper.getAdSystem();
    }

    public static Object readVideoAd(VideoAd videoAd) {
        return videoAd.isLoaded();
    }

    public static Object readVideoAdController(VideoAdController controller) {
        return controller.getAdParams();
    }

    public static void registerVideoAdListener(VideoAd videoAd, VideoAdListener listener) {
        videoAd.setAdListener(listener);
    }

    /**
     * Fits a (target, argument, context) call shape: the context is ignored and null is returned,
     * because the only effect is the stored listener.
     */
    public static Object bindVideoAdListener(VastFunctions owner, VideoAdListener listener, InvocationContext context) {
        owner.listener = listener;
        return null;
    }

    /**
     * 0: impression URLs of AdParams; 8: a named string of AdData; 9: video URL of CreativeParams;
     * 11: creatives of a VastAdSource; 12: VAST URL of AdParams; 13: URL of a MediaFile.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The case is chosen by the sum of first and second, and third is ignored. For example,
        // first 5 and second 4 give 9 and read the video URL, while a sum such as 1 or 10 throws
        // an IllegalArgumentException naming that sum.
        switch (first + second) {
            case 0:
                // args[0] must be of the type each case casts to; any other object fails with a
                // ClassCastException.
                return ((AdParams) args[0]).getImpressions();
            case 8:
                // This is the only case that reads two arguments: args[1] must be the String key,
                // or the cast throws.
                return ((AdData) args[0]).getStringField((String) args[1]);
            case 9:
                return ((CreativeParams) args[0]).getVideoUrl();
            case 11:
                return ((VastAdSource) args[0]).getCreatives();
            case 12:
                return ((AdParams) args[0]).getVastUrl();
            case 13:
                return ((MediaFile) args[0]).getText();
            default:
                throw new IllegalArgumentException(String.valueOf(first + second));
        }
    }
}
