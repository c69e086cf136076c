/*
 * Casts the first argument to VideoAd and returns the result of VastFunctions.readVideoAd; the
 * invocation context goes unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.VideoAd;

public final class VideoAdReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readVideoAd((VideoAd) list.get(0));
    }
}
