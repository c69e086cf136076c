package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands an attach event to the threaded listener of DualEventDispatcher. */
public final class ImpressionTask extends ViewEventTask {
    public ImpressionTask(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        super(handler, params, first, second);
    }

    @Override
    public final void run() throws Exception {
        handler.dispatchAttached(params, first, second);
    }
}
