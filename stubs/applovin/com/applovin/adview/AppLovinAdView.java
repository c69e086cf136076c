// Stand-in for com.applovin.adview.AppLovinAdView of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.adview;

public class AppLovinAdView {
    public final AdViewController controller = new AdViewController();

    public AdViewController getController() {
        return controller;
    }
}
