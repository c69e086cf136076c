/*
 * Calls VastFunctions.readAdStringKey with the first list element as Ad and the second as a String
 * key, and returns its result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.Ad;

public final class AdStringKeyReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readAdStringKey((Ad) list.get(0), (String) list.get(1));
    }
}
