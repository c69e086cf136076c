// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.InLine of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class InLine {
    public String adSystem;

    public String getAdSystem() {
        return adSystem;
    }
}
