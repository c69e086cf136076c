/*
 * Returns the creative id of the CampaignEx in the first argument, boxed as a Long. The parity of
 * stateB plus 49 picks a branch, and only the even branch has a return statement.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CreativeIdFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 49;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        // Inside it, stateB plus 95 must also be even. For example, stateB 1 gives 50 and then 96,
        // so the id is returned and stateA is set to 56 (1 plus 55).
        if (i % 2 == 0) {
            int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 95;
            CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
            if (i2 % 2 != 0) {
                campaignEx.getCreativeId();
                throw null;
            }
            long creativeId = campaignEx.getCreativeId();
            int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 55;
            CampaignFieldAccess.CampaignFieldFunctions.stateA = i3 % 128;
            int i4 = i3 % 2;
            return creativeId;
        }
        // This branch reads the id but has no return; both outcomes of its parity test end in
        // throw null.
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 95;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
        int i3 = i2 % 2;
        campaignEx.getCreativeId();
        if (i3 == 0) {
            throw null;
        }
        throw null;
    }
}
