/*
 * Proxy handler that takes the AppLovinAdView at list index 0 and returns the AdViewController
 * that AppLovinBridge.getAdViewController yields for it, and updates the shared sequence counters
 * on both sides of the lookup.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.adview.AdViewController;
import com.applovin.adview.AppLovinAdView;

import java.util.List;

public final class AdViewControllerGetter implements ProxyHost.ProxyHandler {
    public AdViewControllerGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinAdView appLovinAdView = (AppLovinAdView) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        // sequenceB = (sequenceA + 53) mod 128; sequenceA 80 gives 133 and sequenceB 5.
        int step = start + 53;
        AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        AdViewController adViewController = AppLovinBridge.getAdViewController(appLovinAdView);
        int current = AppLovinBridge.sequenceB;
        // Then sequenceA = (sequenceB + 15) mod 128, so the example continues from 5 to 20.
        int nextStep = current + 15;
        AppLovinBridge.sequenceA = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return adViewController;
    }
}
