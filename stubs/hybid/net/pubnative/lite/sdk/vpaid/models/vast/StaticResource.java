// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.StaticResource of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class StaticResource {
    public String text;
    public String creativeType;

    public String getText() {
        return text;
    }

    public String getCreativeType() {
        return creativeType;
    }
}
