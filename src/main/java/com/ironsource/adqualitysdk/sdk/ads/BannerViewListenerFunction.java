/*
 * Attaches the BannerAdListener from the second argument to the MBBannerView from the first, and
 * returns null. Both branches make the same setBannerAdListener call while stateA and stateB are
 * updated.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;

import java.util.List;

public final class BannerViewListenerFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        // Both casts run before any counter write, so a list shorter than two elements or one with
        // wrong types fails with no side effects.
        MBBannerView mBBannerView = (MBBannerView) list.get(0);
        BannerAdListener bannerAdListener = (BannerAdListener) list.get(1);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 57;
        int i2 = i % 128;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2;
        // Both branches add 5 and set the listener before testing parity. For example, stateB 1
        // gives 58 (even, else branch), then 63 (odd), so null is returned.
        if (i % 2 != 0) {
            i2 += 5;
            CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
            int i3 = i2 % 2;
            mBBannerView.setBannerAdListener(bannerAdListener);
            if (i3 == 0) {
                throw null;
            }
            int i4 = 70 / 0;
        } else {
            i2 += 5;
            CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
            int i3 = i2 % 2;
            mBBannerView.setBannerAdListener(bannerAdListener);
            if (i3 == 0) {
                throw null;
            }
        }
        return null;
    }
}
