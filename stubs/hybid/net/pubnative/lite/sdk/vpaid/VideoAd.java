// Stand-in for net.pubnative.lite.sdk.vpaid.VideoAd of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid;

public class VideoAd {
    public boolean loaded;
    public VideoAdListener adListener;

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(VideoAdListener listener) {
        this.adListener = listener;
    }
}
