// Stand-in for net.pubnative.lite.sdk.vpaid.VideoAdController of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid;

public class VideoAdController {
    public net.pubnative.lite.sdk.vpaid.response.AdParams adParams;

    public net.pubnative.lite.sdk.vpaid.response.AdParams getAdParams() {
        return adParams;
    }
}
