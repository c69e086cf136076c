/*
 * Sends the first argument, as AdParams, to VastFunctions.dispatch with two fixed integers and the
 * current time truncated to int, then casts the result to String.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsStringReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return (String) VastFunctions.dispatch(new Object[]{(AdParams) list.get(0)}, -1156765466, 1156765478, (int) System.currentTimeMillis());
    }
}
