// Stand-in for net.pubnative.lite.sdk.vpaid.models.vpaid.CreativeParams of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vpaid;

public class CreativeParams {
    public String adParameters;
    public String videoUrl;

    public String getAdParameters() {
        return adParameters;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
