// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.Creative of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class Creative {
    public String id;

    public String getId() {
        return id;
    }
}
