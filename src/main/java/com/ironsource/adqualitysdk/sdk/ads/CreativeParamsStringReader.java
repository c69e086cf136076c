/*
 * Sends the first argument, as CreativeParams, to VastFunctions.dispatch with two fixed integers
 * and the current time truncated to int, and returns the result cast to String.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vpaid.CreativeParams;

public final class CreativeParamsStringReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return (String) VastFunctions.dispatch(new Object[]{(CreativeParams) list.get(0)}, 1733627550, -1733627541, (int) System.currentTimeMillis());
    }
}
