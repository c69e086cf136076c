// Stand-in for com.mbridge.msdk.out.BannerAdListener of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds ids);
}
