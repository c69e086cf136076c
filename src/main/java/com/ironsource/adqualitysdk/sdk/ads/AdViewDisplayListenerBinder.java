/*
 * Proxy handler that forwards an AdViewController (index 0) and an AppLovinAdDisplayListener
 * (index 1) to AppLovinBridge.dispatch with fixed codes and the current time, and returns null
 * without using the result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.adview.AdViewController;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.util.List;

public final class AdViewDisplayListenerBinder implements ProxyHost.ProxyHandler {
    public AdViewDisplayListenerBinder(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(AdViewController) list.get(0), (AppLovinAdDisplayListener) list.get(1)};
        AppLovinBridge.dispatch(args, -1183587071, 1183587075, (int) System.currentTimeMillis());
        return null;
    }
}
