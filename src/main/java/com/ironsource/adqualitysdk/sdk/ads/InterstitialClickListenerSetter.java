/*
 * Proxy handler that sets an AppLovinAdClickListener (index 1) on an AppLovinInterstitialAdDialog
 * (index 0) and returns null, and moves the shared sequence counters in a chain before and after
 * the call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdClickListener;

import java.util.List;

public final class InterstitialClickListenerSetter implements ProxyHost.ProxyHandler {
    public InterstitialClickListenerSetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinInterstitialAdDialog appLovinInterstitialAdDialog = (AppLovinInterstitialAdDialog) list.get(0);
        AppLovinAdClickListener appLovinAdClickListener = (AppLovinAdClickListener) list.get(1);
        // Rotates the shared sequence counters.
        int step = AppLovinBridge.sequenceB + 63;
        int counter = AppLovinBridge.sequenceA = step % 128;
        int parity = step % 2;
        int nextStep = counter + 9;
        AppLovinBridge.sequenceB = nextStep % 128;
        int nextParity = nextStep % 2;
        appLovinInterstitialAdDialog.setAdClickListener(appLovinAdClickListener);
        int current = AppLovinBridge.sequenceB;
        // Both later steps start from the same sequenceB, so the second write to sequenceA wins:
        // with sequenceB 14, sequenceA ends as 9 (137 mod 128), not 87.
        int laterStep = current + 73;
        AppLovinBridge.sequenceA = laterStep % 128;
        int laterParity = laterStep % 2;
        int lastStep = current + 123;
        AppLovinBridge.sequenceA = lastStep % 128;
        if (lastStep % 2 != 0) {
            throw null;
        }
        return null;
    }
}
