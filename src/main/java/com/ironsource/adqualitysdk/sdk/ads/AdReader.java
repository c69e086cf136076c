/*
 * Forwards the first argument, cast to Ad, to VastFunctions.readAd and returns its result
 * unchanged; the context is unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.Ad;

public final class AdReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readAd((Ad) list.get(0));
    }
}
