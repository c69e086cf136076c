/*
 * Casts the first argument to AdParams and returns the result of VastFunctions.decodeAdParams; any
 * other list elements and the context are ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsDecoder implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.decodeAdParams((AdParams) list.get(0));
    }
}
