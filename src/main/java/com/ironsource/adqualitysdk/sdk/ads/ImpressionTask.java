package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands an attach event to the threaded listener of DualEventDispatcher. */
public final class ImpressionTask extends BaseTask {
    public final RequestDispatcher handler;
    public final JSONObject params;
    public final Object first;
    public final Object second;

    public ImpressionTask(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        this.handler = handler;
        this.params = params;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() throws Exception {
        handler.dispatchAttached(params, first, second);
    }
}
