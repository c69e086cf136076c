/*
 * Returns getNativeVideoTrackingString from the CampaignEx in the first argument. Before and after
 * the read it derives stateB from stateA and never writes stateA itself.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class NativeVideoTrackingFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        // Each block reads stateA once and writes stateB twice, and only the second write
        // survives; for example, stateA 10 leaves stateB at 83 before the read.
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA;
        int i2 = i + 37;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
        int i3 = i2 % 2;
        int i4 = i + 73;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i4 % 128;
        int i5 = i4 % 2;
        String nativeVideoTrackingString = campaignEx.getNativeVideoTrackingString();
        int i6 = CampaignFieldAccess.CampaignFieldFunctions.stateA;
        int i7 = i6 + 1;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i7 % 128;
        int i8 = i7 % 2;
        int i9 = i6 + 69;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i9 % 128;
        // The string is returned only when stateA plus 69 is odd; for example, stateA 10 gives 79,
        // which also becomes stateB.
        if (i9 % 2 == 0) {
            int i10 = 3 / 0;
        }
        return nativeVideoTrackingString;
    }
}
