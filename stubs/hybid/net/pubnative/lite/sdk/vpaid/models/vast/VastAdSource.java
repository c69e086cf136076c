// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.VastAdSource of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class VastAdSource {
    public Creatives creatives;

    public Creatives getCreatives() {
        return creatives;
    }
}
