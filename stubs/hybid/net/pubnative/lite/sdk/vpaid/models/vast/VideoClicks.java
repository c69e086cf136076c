// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.VideoClicks of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class VideoClicks {
    public String clickThrough;
    public java.util.List<String> clickTracking;

    public String getClickThrough() {
        return clickThrough;
    }

    public java.util.List<String> getClickTracking() {
        return clickTracking;
    }
}
