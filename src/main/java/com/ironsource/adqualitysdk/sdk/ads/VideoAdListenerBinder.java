/*
 * Forwards the VideoAdListener from the first list element, together with the owner field and the
 * context, to VastFunctions.bindVideoAdListener.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.VideoAdListener;

public final class VideoAdListenerBinder implements FunctionTypes.Function {
    /**
     * Read on every invoke and passed to bindVideoAdListener as is; nothing in this class assigns
     * it.
     */
    public VastFunctions owner;

    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return VastFunctions.bindVideoAdListener(this.owner, (VideoAdListener) list.get(0), context);
    }
}
