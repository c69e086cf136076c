package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** Told when a web session ends. */
public interface SessionCallback {
    void onSessionEnded(JSONObject session);
}
