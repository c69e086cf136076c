package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands a scroll event to the threaded listener of DualEventDispatcher. */
public final class ViewChangeTask extends ViewEventTask {
    public ViewChangeTask(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        super(handler, params, first, second);
    }

    @Override
    public final void run() throws Exception {
        handler.dispatchScroll(params, first, second);
    }
}
