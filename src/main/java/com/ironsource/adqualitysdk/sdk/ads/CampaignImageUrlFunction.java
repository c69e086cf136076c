/*
 * Returns getImageUrl for the CampaignEx in the first argument. There is no branch, so every call
 * with a valid argument returns the URL while the counters are rewritten.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.Campaign;

import java.util.List;

public final class CampaignImageUrlFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        Campaign campaign = (CampaignEx) list.get(0);
        // stateA is read once, so both following stateB writes derive from it, and only the second
        // one (stateA plus 47) remains.
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA;
        int i2 = i + 123;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
        int i3 = i2 % 2;
        int i4 = i + 47;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i4 % 128;
        int i5 = i4 % 2;
        String imageUrl = campaign.getImageUrl();
        int i6 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 117;
        // stateA is set from stateB plus 117, then stateB from that plus 3; for example, stateB 10
        // leaves stateA 127 and stateB 2 (130 mod 128).
        int i7 = CampaignFieldAccess.CampaignFieldFunctions.stateA = i6 % 128;
        int i8 = i6 % 2;
        int i9 = i7 + 3;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i9 % 128;
        int i10 = i9 % 2;
        return imageUrl;
    }
}
