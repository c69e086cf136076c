/*
 * Proxy handler that forwards an AppLovinNativeAdImpl (index 0) and an
 * AppLovinNativeAdEventListener (index 1), as one array, to AppLovinBridge.dispatch with fixed
 * codes and the current time, and returns null without using the result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import java.util.List;

public final class NativeAdListenerBinder implements ProxyHost.ProxyHandler {
    public NativeAdListenerBinder(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(AppLovinNativeAdImpl) list.get(0), (AppLovinNativeAdEventListener) list.get(1)};
        AppLovinBridge.dispatch(args, -721279132, 721279134, (int) System.currentTimeMillis());
        return null;
    }
}
