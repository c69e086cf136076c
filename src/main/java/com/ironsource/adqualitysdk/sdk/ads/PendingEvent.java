package com.ironsource.adqualitysdk.sdk.ads;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** One event waiting in the store of an {@link EventManager} until its batch is sent. */
public final class PendingEvent {
    public final String id = UUID.randomUUID().toString();
    public final String name;
    public final JSONObject payload;
    public final long time = System.currentTimeMillis();

    public PendingEvent(String name, JSONObject payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getId() {
        return id;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("time", time).put("data", payload);
    }
}
