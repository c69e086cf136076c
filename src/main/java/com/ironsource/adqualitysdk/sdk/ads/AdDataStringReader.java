/*
 * Packs the first two arguments, as AdData and String, into an array for VastFunctions.dispatch
 * along with two fixed integers and the current time truncated to int, then casts the result to
 * String.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.AdData;

public final class AdDataStringReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return (String) VastFunctions.dispatch(new Object[]{(AdData) list.get(0), (String) list.get(1)}, 202666947, -202666939, (int) System.currentTimeMillis());
    }
}
