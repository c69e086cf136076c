// Stand-in for com.applovin.adview.AdViewController of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdDisplayListener;

public class AdViewController {
    public AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }
}
