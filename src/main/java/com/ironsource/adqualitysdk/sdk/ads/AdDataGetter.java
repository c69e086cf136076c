/*
 * Proxy handler that reads the AppLovinAd at list index 0 and returns AppLovinBridge.getAdData for
 * it, after it advances the shared sequence counters; the constructor does not keep the bridge it
 * is given.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

public final class AdDataGetter implements ProxyHost.ProxyHandler {
    public AdDataGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinAd appLovinAd = (AppLovinAd) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        // sequenceB becomes (sequenceA + 117) mod 128; for example, sequenceA 10 gives step 127
        // and sequenceB 127.
        int step = start + 117;
        AppLovinBridge.sequenceB = step % 128;
        if (step % 2 == 0) {
            AppLovinBridge.getAdData(appLovinAd);
            throw null;
        }
        return AppLovinBridge.getAdData(appLovinAd);
    }
}
