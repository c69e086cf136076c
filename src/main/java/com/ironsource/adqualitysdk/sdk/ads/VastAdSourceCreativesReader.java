/*
 * Sends the first argument, as VastAdSource, to VastFunctions.dispatch with two fixed integers and
 * the current time truncated to int; the result is cast to Creatives, so any other non-null type
 * throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.Creatives;
import net.pubnative.lite.sdk.vpaid.models.vast.VastAdSource;

public final class VastAdSourceCreativesReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return (Creatives) VastFunctions.dispatch(new Object[]{(VastAdSource) list.get(0)}, -402434846, 402434857, (int) System.currentTimeMillis());
    }
}
