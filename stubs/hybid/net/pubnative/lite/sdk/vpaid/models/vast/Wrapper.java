// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.Wrapper of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class Wrapper {
    public String vastAdTagURI;
    public String adSystem;

    public String getVastAdTagURI() {
        return vastAdTagURI;
    }

    public String getAdSystem() {
        return adSystem;
    }
}
