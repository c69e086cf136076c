/*
 * Builds one request body from an app key and an event array and passes it straight to a listener
 * on the same thread.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Wraps a batch of events into the body of one request. */
public final class EventGenerator {
    public interface EventListener {
        void onEventGenerated(JSONObject object);
    }

    public final String appKey;
    public final JSONArray events;

    public EventGenerator(String appKey, JSONArray events) {
        this.appKey = appKey;
        this.events = events;
    }

    public void generate(EventListener listener) throws JSONException {
        // sent is the wall-clock time in milliseconds at build time. The events array is the same
        // instance passed to the constructor, not a copy.
        listener.onEventGenerated(new JSONObject().put("appKey", appKey).put("sent", System.currentTimeMillis()).put("events", events));
    }
}
