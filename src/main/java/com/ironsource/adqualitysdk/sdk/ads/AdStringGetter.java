/*
 * Proxy handler that passes the AppLovinAd at list index 0 to AppLovinBridge.dispatch with two
 * fixed codes and the current time, and returns the result cast to String.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

public final class AdStringGetter implements ProxyHost.ProxyHandler {
    public AdStringGetter(AppLovinBridge bridge) {
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(AppLovinAd) list.get(0)};
        return (String) AppLovinBridge.dispatch(args, -1404820933, 1404820933, (int) System.currentTimeMillis());
    }
}
