/*
 * Captures a dispatcher, the event JSON and three objects when built, and on run passes them in
 * that order to dispatchTouchEnd.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands a touch-end event to the threaded listener of DualEventDispatcher. */
public final class ResultEventTask extends BaseTask {
    public final RequestDispatcher handler;
    public final JSONObject params;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultEventTask(RequestDispatcher handler, JSONObject params, Object first, Object second, Object third) {
        this.handler = handler;
        this.params = params;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() throws Exception {
        // The arguments are final fields fixed at construction; a dispatcher that does not
        // override dispatchTouchEnd makes this run do nothing.
        handler.dispatchTouchEnd(params, first, second, third);
    }
}
