/*
 * Proxy handler that registers a Receiver (index 1) with an AppLovinBroadcastManager (index 0) for
 * the IntentFilter at index 2 and returns null; of the two counters, only sequenceB changes here.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.IntentFilter;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.List;

public final class BroadcastRegistration implements ProxyHost.ProxyHandler {
    public BroadcastRegistration(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinBroadcastManager appLovinBroadcastManager = (AppLovinBroadcastManager) list.get(0);
        AppLovinBroadcastManager.Receiver receiver = (AppLovinBroadcastManager.Receiver) list.get(1);
        IntentFilter intentFilter = (IntentFilter) list.get(2);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        int step = start + 123;
        AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        // nextStep is built from the first sequenceA, not from step, so this second write replaces
        // the first: sequenceA 30 first gives sequenceB 25 (153 mod 128), then 11 (139 mod 128).
        int nextStep = start + 109;
        AppLovinBridge.sequenceB = nextStep % 128;
        appLovinBroadcastManager.registerReceiver(receiver, intentFilter);
        return null;
    }
}
