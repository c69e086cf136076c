/*
 * Sends the first argument, as AdParams, to VastFunctions.dispatch with two fixed integers and the
 * current time truncated to int, then casts the result to List.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsListReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return (List) VastFunctions.dispatch(new Object[]{(AdParams) list.get(0)}, -1463701513, 1463701513, (int) System.currentTimeMillis());
    }
}
