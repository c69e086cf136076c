/*
 * Proxy handler that gets the AppLovinBroadcastManager for the Context at list index 0 through
 * AppLovinBridge.getBroadcastManager and returns it, and advances the shared sequence counters
 * before and after that call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.List;

public final class BroadcastManagerGetter implements ProxyHost.ProxyHandler {
    public BroadcastManagerGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Context context = (Context) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        // sequenceB = (sequenceA + 57) mod 128, and below, sequenceA = (sequenceB + 59) mod 128;
        // starting from sequenceA 70, this gives 127 and then 58.
        int step = start + 57;
        AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        AppLovinBroadcastManager broadcastManager = AppLovinBridge.getBroadcastManager(context);
        int current = AppLovinBridge.sequenceB;
        int nextStep = current + 59;
        AppLovinBridge.sequenceA = nextStep % 128;
        int nextParity = nextStep % 2;
        return broadcastManager;
    }
}
