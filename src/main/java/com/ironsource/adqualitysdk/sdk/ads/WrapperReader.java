/*
 * Casts the first list element to Wrapper and returns the result of VastFunctions.readWrapper; an
 * empty list throws IndexOutOfBoundsException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.Wrapper;

public final class WrapperReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readWrapper((Wrapper) list.get(0));
    }
}
