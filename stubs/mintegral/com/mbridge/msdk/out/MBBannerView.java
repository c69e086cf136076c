// Stand-in for com.mbridge.msdk.out.MBBannerView of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mbridge.msdk.out;

public class MBBannerView {
    public BannerAdListener bannerAdListener;

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }
}
