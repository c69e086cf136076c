// Stand-in for com.applovin.sdk.AppLovinAdSize of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.sdk;

public class AppLovinAdSize {
    public final int width;
    public final int height;

    public AppLovinAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
