/*
 * Casts the first list element to CreativeParams and returns the result of
 * VastFunctions.readCreativeParams; an element of a different type raises ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vpaid.CreativeParams;

public final class CreativeParamsReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readCreativeParams((CreativeParams) list.get(0));
    }
}
