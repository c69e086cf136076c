/*
 * Proxy handler that removes a Receiver (list index 1) from an AppLovinBroadcastManager (index 0)
 * and returns null, after it sets sequenceB to (sequenceA + 47) mod 128 and calls
 * AppLovinBridge.resetState.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.List;

public final class BroadcastReceiverUnregistrar implements ProxyHost.ProxyHandler {
    public BroadcastReceiverUnregistrar(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinBroadcastManager appLovinBroadcastManager = (AppLovinBroadcastManager) list.get(0);
        AppLovinBroadcastManager.Receiver receiver = (AppLovinBroadcastManager.Receiver) list.get(1);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        int step = start + 47;
        AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        // The bridge state is reset before the receiver is removed; if unregisterReceiver throws,
        // the reset has already happened.
        AppLovinBridge.resetState();
        appLovinBroadcastManager.unregisterReceiver(receiver);
        return null;
    }
}
