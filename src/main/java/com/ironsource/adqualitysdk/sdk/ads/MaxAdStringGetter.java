/*
 * Proxy handler that sends the MaxAd at list index 0 to AppLovinBridge.dispatch, with its own
 * fixed codes and the current time as an int, and returns the result cast to String.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.mediation.MaxAd;

import java.util.List;

public final class MaxAdStringGetter implements ProxyHost.ProxyHandler {
    public MaxAdStringGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(MaxAd) list.get(0)};
        return (String) AppLovinBridge.dispatch(args, -290068113, 290068118, (int) System.currentTimeMillis());
    }
}
