/*
 * Proxy handler that takes an AppLovinAd from the first argument and returns the Boolean that
 * AppLovinBridge.dispatch produces for the bridge and that ad, unboxed to a primitive.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

public final class AdBooleanChecker implements ProxyHost.ProxyHandler {
    public final AppLovinBridge bridge;

    public AdBooleanChecker(AppLovinBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object execute(List<Object> list, InvocationContext invocationContext) {
        AppLovinAd appLovinAd = (AppLovinAd) list.get(0);
        char[] charBuffer = AppLovinBridge.charBuffer;
        // The bridge given to the constructor goes into the argument array ahead of the ad, and
        // dispatch gets both along with two fixed codes and the current time cut to an int.
        Object[] args = {this.bridge, appLovinAd};
        return ((Boolean) AppLovinBridge.dispatch(args, -399570581, 399570587, (int) System.currentTimeMillis())).booleanValue();
    }
}
