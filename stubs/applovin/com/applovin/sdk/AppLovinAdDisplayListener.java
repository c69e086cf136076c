// Stand-in for com.applovin.sdk.AppLovinAdDisplayListener of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
