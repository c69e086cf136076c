/*
 * Casts the first argument to AdData and returns the result of VastFunctions.transformAdData; the
 * invocation context is not used.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.AdData;

public final class AdDataTransformer implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.transformAdData((AdData) list.get(0));
    }
}
