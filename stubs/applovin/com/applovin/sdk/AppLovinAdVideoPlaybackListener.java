// Stand-in for com.applovin.sdk.AppLovinAdVideoPlaybackListener of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
