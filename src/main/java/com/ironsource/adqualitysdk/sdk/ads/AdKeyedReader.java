/*
 * Forwards an Ad and a String key, taken from the first two list elements, to
 * VastFunctions.readAdKeyed and returns its result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.Ad;

public final class AdKeyedReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readAdKeyed((Ad) list.get(0), (String) list.get(1));
    }
}
