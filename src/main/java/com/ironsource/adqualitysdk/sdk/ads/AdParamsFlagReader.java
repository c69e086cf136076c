/*
 * Calls VastFunctions.readAdParamsFlag with the first list element cast to AdParams and returns
 * its result unchanged; the context is unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsFlagReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readAdParamsFlag((AdParams) list.get(0));
    }
}
