package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands a detach event to the threaded listener of DualEventDispatcher. */
public final class ClickTask extends BaseTask {
    public final RequestDispatcher handler;
    public final JSONObject params;
    public final Object first;
    public final Object second;

    public ClickTask(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        this.handler = handler;
        this.params = params;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() throws Exception {
        handler.dispatchDetached(params, first, second);
    }
}
