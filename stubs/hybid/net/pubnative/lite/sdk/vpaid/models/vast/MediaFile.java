// Stand-in for net.pubnative.lite.sdk.vpaid.models.vast.MediaFile of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.models.vast;

public class MediaFile {
    public String text;

    public String getText() {
        return text;
    }
}
