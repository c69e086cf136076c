// Stand-in for com.applovin.sdk.AppLovinAdClickListener of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
