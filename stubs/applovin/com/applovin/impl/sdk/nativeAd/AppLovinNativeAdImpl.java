// Stand-in for com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.impl.sdk.nativeAd;

import android.net.Uri;

public class AppLovinNativeAdImpl {
    public Uri clickDestinationUri;
    public Uri privacyDestinationUri;
    public AppLovinNativeAdEventListener eventListener;

    public Uri getClickDestinationUri() {
        return clickDestinationUri;
    }

    public Uri getPrivacyDestinationUri() {
        return privacyDestinationUri;
    }

    public void setEventListener(AppLovinNativeAdEventListener listener) {
        this.eventListener = listener;
    }
}
