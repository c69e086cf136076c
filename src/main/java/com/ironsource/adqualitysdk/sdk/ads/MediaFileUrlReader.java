/*
 * Sends the first argument, as MediaFile, to VastFunctions.dispatch with two fixed integers and
 * the current time truncated to int, and returns the result cast to String.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;

public final class MediaFileUrlReader implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext context) {
        return (String) VastFunctions.dispatch(new Object[]{(MediaFile) list.get(0)}, 1100153214, -1100153201, (int) System.currentTimeMillis());
    }
}
