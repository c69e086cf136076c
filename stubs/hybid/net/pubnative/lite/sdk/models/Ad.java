// Stand-in for net.pubnative.lite.sdk.models.Ad of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.models;

import java.util.HashMap;
import java.util.Map;

public class Ad {
    public String vast;
    public String creativeId;
    public String impressionId;
    public String link;
    public final Map<String, AdData> assets = new HashMap<>();
    public final Map<String, AdData> meta = new HashMap<>();

    public String getVast() {
        return vast;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public String getLink() {
        return link;
    }

    public AdData getAsset(String type) {
        return assets.get(type);
    }

    public AdData getMeta(String type) {
        return meta.get(type);
    }
}
