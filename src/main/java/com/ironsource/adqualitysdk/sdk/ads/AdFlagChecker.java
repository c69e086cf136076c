/*
 * Proxy handler that returns AppLovinBridge.isAdValid for the AppLovinAd at list index 0, and
 * advances the shared sequence counters twice around that call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

public final class AdFlagChecker implements ProxyHost.ProxyHandler {
    public AdFlagChecker(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinAd appLovinAd = (AppLovinAd) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceB;
        // sequenceA becomes (sequenceB + 1) mod 128, so a sequenceB of 127 wraps sequenceA to 0.
        int step = start + 1;
        AppLovinBridge.sequenceA = step % 128;
        int parity = step % 2;
        boolean isAdValid = AppLovinBridge.isAdValid(appLovinAd);
        if (parity != 0) {
            int trap = 98 / 0;
        }
        int current = AppLovinBridge.sequenceB;
        // The second advance reads sequenceB again, not the sequenceA written just above:
        // sequenceB 20 gives nextStep 129 and sequenceA 1.
        int nextStep = current + 109;
        AppLovinBridge.sequenceA = nextStep % 128;
        if ((nextStep % 2 != 0 ? '^' : '#') == '^') {
            throw null;
        }
        return isAdValid;
    }
}
