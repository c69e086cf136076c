/*
 * Returns VastFunctions.readAdParams applied to the first list element cast to AdParams; the
 * invocation context is ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readAdParams((AdParams) list.get(0));
    }
}
