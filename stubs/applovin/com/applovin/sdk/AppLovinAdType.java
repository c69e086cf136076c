// Stand-in for com.applovin.sdk.AppLovinAdType of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.sdk;

public class AppLovinAdType {
    public final String label;

    public AppLovinAdType(String label) {
        this.label = label;
    }
}
