/*
 * Forwards the first argument, cast to Creative, to VastFunctions.readCreative and returns its
 * result; other elements and the context are ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.Creative;

public final class CreativeReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readCreative((Creative) list.get(0));
    }
}
