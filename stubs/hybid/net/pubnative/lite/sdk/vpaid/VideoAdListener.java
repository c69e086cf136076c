// Stand-in for net.pubnative.lite.sdk.vpaid.VideoAdListener of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid;

public interface VideoAdListener {
    void onAdLoadSuccess();
}
