/*
 * Adapts the generic function call to VastFunctions.readAdCreative by casting the first list
 * element to Ad; the context is ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.Ad;

public final class AdCreativeReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readAdCreative((Ad) list.get(0));
    }
}
