/*
 * Passes the first argument, cast to AdParams, to VastFunctions.writeAdParams and returns whatever
 * that call gives back.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsWriter implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.writeAdParams((AdParams) list.get(0));
    }
}
