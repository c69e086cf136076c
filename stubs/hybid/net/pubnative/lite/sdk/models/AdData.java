// Stand-in for net.pubnative.lite.sdk.models.AdData of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.models;

import org.json.JSONObject;

public class AdData {
    public final JSONObject data;

    public AdData(JSONObject data) {
        this.data = data;
    }

    public String getText() {
        return getStringField("text");
    }

    public String getURL() {
        return getStringField("url");
    }

    public JSONObject getJSONObject() {
        return data;
    }

    public String getStringField(String field) {
        return data.optString(field, null);
    }
}
