/*
 * Passes the first list element, cast to VideoClicks, to VastFunctions.decodeVideoClicks and
 * returns its result; the context is unused.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks;

public final class VideoClicksDecoder implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.decodeVideoClicks((VideoClicks) list.get(0));
    }
}
