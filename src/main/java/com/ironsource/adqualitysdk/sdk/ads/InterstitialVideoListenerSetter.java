/*
 * Proxy handler that attaches an AppLovinAdVideoPlaybackListener (index 1) to an
 * AppLovinInterstitialAdDialog (index 0) and returns null, and chains four counter updates that
 * alternate between sequenceB and sequenceA, two before the call and two after it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.List;

public final class InterstitialVideoListenerSetter implements ProxyHost.ProxyHandler {
    public InterstitialVideoListenerSetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinInterstitialAdDialog appLovinInterstitialAdDialog = (AppLovinInterstitialAdDialog) list.get(0);
        AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = (AppLovinAdVideoPlaybackListener) list.get(1);
        // Rotates the shared sequence counters.
        int step = AppLovinBridge.sequenceA + 117;
        int counter = AppLovinBridge.sequenceB = step % 128;
        int parity = step % 2;
        int nextStep = counter + 25;
        AppLovinBridge.sequenceA = nextStep % 128;
        int nextParity = nextStep % 2;
        appLovinInterstitialAdDialog.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);
        if (nextParity != 0) {
            int trap = 25 / 0;
        }
        // The same chain runs again with 17 and 15: starting from sequenceA 34, sequenceB becomes
        // 51 and sequenceA becomes 66.
        int laterStep = AppLovinBridge.sequenceA + 17;
        int laterCounter = AppLovinBridge.sequenceB = laterStep % 128;
        int laterParity = laterStep % 2;
        int lastStep = laterCounter + 15;
        AppLovinBridge.sequenceA = lastStep % 128;
        int lastParity = lastStep % 2;
        return null;
    }
}
