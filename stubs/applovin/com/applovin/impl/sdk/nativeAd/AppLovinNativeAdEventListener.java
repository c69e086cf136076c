// Stand-in for com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAdEventListener {
    void onNativeAdClicked(AppLovinNativeAdImpl ad);
}
