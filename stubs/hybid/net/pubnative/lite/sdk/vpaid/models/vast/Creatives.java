// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.Creatives of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class Creatives {
    public java.util.List<Creative> creatives;

    public java.util.List<Creative> getCreatives() {
        return creatives;
    }
}
