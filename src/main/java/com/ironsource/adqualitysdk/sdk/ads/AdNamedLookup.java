/*
 * Casts the first two list elements to Ad and String for VastFunctions.lookupAdNamed; an element
 * of the wrong type raises ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.models.Ad;

public final class AdNamedLookup implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.lookupAdNamed((Ad) list.get(0), (String) list.get(1));
    }
}
