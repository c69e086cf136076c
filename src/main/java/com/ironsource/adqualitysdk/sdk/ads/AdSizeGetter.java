/*
 * Proxy handler that returns the AppLovinAdSize that AppLovinBridge.getAdSize reports for the
 * AppLovinAd at list index 0, and rotates the shared sequence counters before and after the
 * lookup.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;

import java.util.List;

public final class AdSizeGetter implements ProxyHost.ProxyHandler {
    public AdSizeGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinAd appLovinAd = (AppLovinAd) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        // sequenceB = (sequenceA + 39) mod 128; sequenceA 100 gives step 139 and sequenceB 11.
        int step = start + 39;
        AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        AppLovinAdSize adSize = AppLovinBridge.getAdSize(appLovinAd);
        if (parity == 0) {
            int trap = 10 / 0;
        }
        int current = AppLovinBridge.sequenceB;
        // This reads the sequenceB written above, so sequenceA ends as (sequenceB + 13) mod 128;
        // in the example, 11 + 13 gives 24.
        int nextStep = current + 13;
        AppLovinBridge.sequenceA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 'K' : '`') == 'K') {
            int trap = 79 / 0;
        }
        return adSize;
    }
}
