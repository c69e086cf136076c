/*
 * Casts the first argument to InLine and returns the result of VastFunctions.readInLine; the
 * invocation context goes unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.InLine;

public final class InLineReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readInLine((InLine) list.get(0));
    }
}
