/*
 * Resolves a String for the RewardInfo in the first argument through resolveField, with this
 * class's constant pair and the time cast to int, and then updates the counters.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.RewardInfo;

import java.util.List;

public final class RewardInfoStringFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(RewardInfo) list.get(0)};
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 107;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        int i2 = i % 2;
        String resolveField = (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(args, -550566783, 550566790, (int) System.currentTimeMillis());
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 23;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i3 % 128;
        // The string is returned only when stateA plus 23 is odd. stateA was just set from stateB
        // plus 107, so stateB 1 gives 108 and then 131, and stateB becomes 3.
        if (i3 % 2 == 0) {
            throw null;
        }
        return resolveField;
    }
}
