/*
 * Forwards the first argument, cast to Companion, to VastFunctions.readCompanion and returns its
 * result; the invocation context is unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.Companion;

public final class CompanionReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readCompanion((Companion) list.get(0));
    }
}
