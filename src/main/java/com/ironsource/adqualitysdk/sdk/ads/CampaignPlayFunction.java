/*
 * Returns campaignUrl's string for the CampaignEx in the first argument, with stateA and stateB
 * stepped around the call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignPlayFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 103;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        // stateB plus 103 must be even. For example, stateB 1 gives 104, stateA becomes 104, the
        // URL is fetched and stateB becomes 117 (104 plus 13).
        if (i % 2 != 0) {
            CampaignFieldAccess.CampaignFieldFunctions.campaignUrl(campaignEx);
            throw null;
        }
        String campaignUrl = CampaignFieldAccess.CampaignFieldFunctions.campaignUrl(campaignEx);
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 13;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
        int i3 = i2 % 2;
        return campaignUrl;
    }
}
