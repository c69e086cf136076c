/*
 * Registers the listener from the second list element on the VideoAd from the first through
 * VastFunctions.registerVideoAdListener, and always returns null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.VideoAd;
import net.pubnative.lite.sdk.vpaid.VideoAdListener;

public final class VideoAdListenerRegistrar implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        VastFunctions.registerVideoAdListener((VideoAd) list.get(0), (VideoAdListener) list.get(1));
        return null;
    }
}
