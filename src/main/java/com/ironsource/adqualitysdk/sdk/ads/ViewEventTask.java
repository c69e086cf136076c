/*
 * Base for the view tasks that carry two objects: it stores the dispatcher, the event JSON and the
 * two objects in final fields, which ImpressionTask and ViewChangeTask read in run.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Hands one view event to the threaded listener of DualEventDispatcher. */
public abstract class ViewEventTask extends BaseTask {
    /**
     * Held as a raw type, so subclasses call any RequestDispatcher method without generic
     * arguments.
     */
    public final RequestDispatcher handler;
    public final JSONObject params;
    public final Object first;
    public final Object second;

    public ViewEventTask(RequestDispatcher handler, JSONObject params, Object first, Object second) {
        this.handler = handler;
        this.params = params;
        this.first = first;
        this.second = second;
    }
}
