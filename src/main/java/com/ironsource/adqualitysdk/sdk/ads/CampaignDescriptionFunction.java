/*
 * Returns describeCampaign's string for the CampaignEx in the first argument, setting stateA from
 * stateB once before the call and once after it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignDescriptionFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 99;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        // Two parity tests gate the return: stateB plus 99 must be even, and stateB plus 55 after
        // the call must be even too; for example, stateB 1 gives 100 and then 56.
        if (i % 2 != 0) {
            CampaignFieldAccess.CampaignFieldFunctions.describeCampaign(campaignEx);
            throw null;
        }
        String describeCampaign = CampaignFieldAccess.CampaignFieldFunctions.describeCampaign(campaignEx);
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 55;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return describeCampaign;
    }
}
