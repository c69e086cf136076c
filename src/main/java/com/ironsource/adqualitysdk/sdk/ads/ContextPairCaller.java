/*
 * Proxy handler that passes a Context and two Strings (list indices 0 to 2) to
 * AppLovinBridge.dispatchCommunicator and returns null. Around the call it sets sequenceB twice,
 * both times from sequenceA, which this method never writes.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.List;

public final class ContextPairCaller implements ProxyHost.ProxyHandler {
    public final AppLovinBridge bridge;

    public ContextPairCaller(AppLovinBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Context context = (Context) list.get(0);
        String firstString = (String) list.get(1);
        String secondString = (String) list.get(2);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceA;
        // sequenceB = (sequenceA + 25) mod 128; sequenceA 105 gives step 130 and sequenceB 2.
        int step = start + 25;
        AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        AppLovinBridge.dispatchCommunicator(context, firstString, secondString);
        if (parity == 0) {
            int trap = 27 / 0;
        }
        int current = AppLovinBridge.sequenceA;
        // sequenceA has not changed since it was first read, so this replaces the earlier value:
        // 105 + 23 gives 128 and sequenceB 0.
        int nextStep = current + 23;
        AppLovinBridge.sequenceB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 23 / 0;
        }
        return null;
    }
}
