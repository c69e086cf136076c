/*
 * Builds the JSON for a load event from the placement, the config's app key, the empty-response
 * flag and the settings object.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONException;
import org.json.JSONObject;

/** The data of a load event. */
public final class Payload {
    public static JSONObject create(String placement, Config config, boolean emptyResponse, JSONObject settings) throws JSONException {
        return new JSONObject().put("placement", placement).put("appKey", config.appKey).put("empty", emptyResponse).put("settings", settings);
    }
}
