/*
 * Forwards the first argument, cast to VideoAdController, to VastFunctions.readVideoAdController
 * and returns its result; the context is ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.VideoAdController;

public final class VideoAdControllerReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.readVideoAdController((VideoAdController) list.get(0));
    }
}
