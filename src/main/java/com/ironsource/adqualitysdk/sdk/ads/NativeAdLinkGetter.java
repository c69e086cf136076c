/*
 * Proxy handler that returns the Uri that AppLovinBridge.getNativeAdLink gives for the
 * AppLovinNativeAdImpl at list index 0, after it sets sequenceA to (sequenceB + 47) mod 128.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.net.Uri;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import java.util.List;

public final class NativeAdLinkGetter implements ProxyHost.ProxyHandler {
    public NativeAdLinkGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinNativeAdImpl appLovinNativeAdImpl = (AppLovinNativeAdImpl) list.get(0);
        // Rotates the shared sequence counters.
        int step = AppLovinBridge.sequenceB + 47;
        AppLovinBridge.sequenceA = step % 128;
        int parity = step % 2;
        Uri nativeAdLink = AppLovinBridge.getNativeAdLink(appLovinNativeAdImpl);
        if (parity != 0) {
            int trap = 42 / 0;
        }
        return nativeAdLink;
    }
}
