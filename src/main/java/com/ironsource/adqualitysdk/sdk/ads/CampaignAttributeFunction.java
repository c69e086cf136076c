/*
 * Returns the string that CampaignFieldFunctions.campaignAttribute computes for the CampaignEx in
 * the first argument, with stateA derived from stateB before and after the call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignAttributeFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 31;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        // The attribute is returned only when stateB plus 31 is even. For example, stateB 1 gives
        // 32, and afterwards stateA is set to 116 (1 plus 115).
        if (i % 2 != 0) {
            CampaignFieldAccess.CampaignFieldFunctions.campaignAttribute(campaignEx);
            throw null;
        }
        String campaignAttribute = CampaignFieldAccess.CampaignFieldFunctions.campaignAttribute(campaignEx);
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 115;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
        int i3 = i2 % 2;
        return campaignAttribute;
    }
}
