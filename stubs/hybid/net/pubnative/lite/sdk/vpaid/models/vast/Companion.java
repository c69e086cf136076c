// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.Companion of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class Companion {
    public StaticResource staticResource;

    public StaticResource getStaticResource() {
        return staticResource;
    }
}
