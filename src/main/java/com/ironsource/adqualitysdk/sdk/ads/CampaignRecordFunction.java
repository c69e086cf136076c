/*
 * Returns whatever campaignRecord yields for the CampaignEx in the first argument, passing it
 * straight back without a local copy.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignRecordFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 3;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        // The return path needs stateA plus 3 to be odd (for example, stateA 0 gives 3). stateB is
        // the only counter this method writes.
        if (i % 2 == 0) {
            CampaignFieldAccess.CampaignFieldFunctions.campaignRecord(campaignEx);
            throw null;
        }
        return CampaignFieldAccess.CampaignFieldFunctions.campaignRecord(campaignEx);
    }
}
