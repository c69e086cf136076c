/*
 * Returns mapCampaign's string for the CampaignEx in the first argument. mapCampaign is called
 * before the parity of stateB plus 43 is tested, so it runs on both paths.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignMappingFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 43;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        int i2 = i % 2;
        String mapCampaign = CampaignFieldAccess.CampaignFieldFunctions.mapCampaign(campaignEx);
        // For example, stateB 1 gives 44, which is even, so the mapping is returned and stateA is
        // then set to 18 (1 plus 17).
        if (i2 != 0) {
            int i3 = 63 / 0;
        }
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 17;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i3 % 128;
        int i4 = i3 % 2;
        return mapCampaign;
    }
}
