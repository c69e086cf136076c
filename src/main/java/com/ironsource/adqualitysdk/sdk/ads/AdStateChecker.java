/*
 * Proxy handler that returns the boolean from AppLovinBridge.checkAdState for the AppLovinAd at
 * list index 0; the counters update in a chain, first sequenceA from sequenceB, then sequenceB
 * from that new sequenceA.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

public final class AdStateChecker implements ProxyHost.ProxyHandler {
    public AdStateChecker(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinAd appLovinAd = (AppLovinAd) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceB;
        // sequenceA = (sequenceB + 33) mod 128; for example, sequenceB 95 gives step 128 and
        // sequenceA 0.
        int step = start + 33;
        AppLovinBridge.sequenceA = step % 128;
        if (step % 2 != 0) {
            AppLovinBridge.checkAdState(appLovinAd);
            throw null;
        }
        boolean checkAdState = AppLovinBridge.checkAdState(appLovinAd);
        int current = AppLovinBridge.sequenceA;
        // This uses the sequenceA just written: 0 + 81 leaves sequenceB at 81.
        int nextStep = current + 81;
        AppLovinBridge.sequenceB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return checkAdState;
    }
}
