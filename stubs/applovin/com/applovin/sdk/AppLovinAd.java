// Stand-in for com.applovin.sdk.AppLovinAd of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();

    AppLovinAdType getType();

    AppLovinAdSize getSize();

    boolean isVideoAd();

    long getAdIdNumber();
}
