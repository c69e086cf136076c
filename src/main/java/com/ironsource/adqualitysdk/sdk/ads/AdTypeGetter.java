/*
 * Proxy handler that hands the AppLovinAd at list index 0 to AppLovinBridge.dispatch, with its own
 * pair of fixed codes and the current time as an int, and returns the result as an AppLovinAdType.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdType;

import java.util.List;

public final class AdTypeGetter implements ProxyHost.ProxyHandler {
    public AdTypeGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(AppLovinAd) list.get(0)};
        return (AppLovinAdType) AppLovinBridge.dispatch(args, -938671561, 938671562, (int) System.currentTimeMillis());
    }
}
