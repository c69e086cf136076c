/*
 * Proxy handler that returns the Uri from AppLovinBridge.getNativeAdUri for the
 * AppLovinNativeAdImpl at list index 0. It writes sequenceA twice, each time from sequenceB, which
 * it never changes, so only the second value stays.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.net.Uri;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import java.util.List;

public final class NativeAdUriGetter implements ProxyHost.ProxyHandler {
    public NativeAdUriGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinNativeAdImpl appLovinNativeAdImpl = (AppLovinNativeAdImpl) list.get(0);
        // Rotates the shared sequence counters.
        int start = AppLovinBridge.sequenceB;
        // sequenceB 25 gives step 128 and sets sequenceA to 0; later, 25 + 17 sets it to 42.
        int step = start + 103;
        AppLovinBridge.sequenceA = step % 128;
        if (step % 2 != 0) {
            AppLovinBridge.getNativeAdUri(appLovinNativeAdImpl);
            throw null;
        }
        Uri nativeAdUri = AppLovinBridge.getNativeAdUri(appLovinNativeAdImpl);
        int current = AppLovinBridge.sequenceB;
        int nextStep = current + 17;
        AppLovinBridge.sequenceA = nextStep % 128;
        int nextParity = nextStep % 2;
        return nativeAdUri;
    }
}
