package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands a detach event to the threaded listener of DualEventDispatcher. */
public final class ClickTask extends ViewEventTask {
    public ClickTask(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        super(handler, params, first, second);
    }

    @Override
    public final void run() throws Exception {
        handler.dispatchDetached(params, first, second);
    }
}
