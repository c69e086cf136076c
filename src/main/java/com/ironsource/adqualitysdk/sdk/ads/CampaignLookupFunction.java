/*
 * Returns lookupCampaign's string for the CampaignEx in the first argument. The parity of stateB
 * plus 63 is computed before the call but tested after it, so lookupCampaign runs on both paths.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignLookupFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 63;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        int i2 = i % 2;
        String lookupCampaign = CampaignFieldAccess.CampaignFieldFunctions.lookupCampaign(campaignEx);
        // For example, stateB 1 gives 64 (parity 0), so the string is returned and stateB becomes
        // 25 (64 plus 89, mod 128).
        if (i2 != 0) {
            int i3 = 82 / 0;
        }
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 89;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i3 % 128;
        int i4 = i3 % 2;
        return lookupCampaign;
    }
}
