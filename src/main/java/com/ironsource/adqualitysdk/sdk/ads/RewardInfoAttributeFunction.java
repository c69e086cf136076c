/*
 * Returns rewardInfoAttribute's string for the RewardInfo in the first argument, stepping stateB
 * from stateA before the call and stateA from stateB after it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.RewardInfo;

import java.util.List;

public final class RewardInfoAttributeFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        RewardInfo rewardInfo = (RewardInfo) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 101;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        // stateA plus 101 must be odd and then stateB plus 77 even. For example, stateA 0 gives
        // 101, then 178, so the string is returned and stateA becomes 50.
        if (i % 2 == 0) {
            CampaignFieldAccess.CampaignFieldFunctions.rewardInfoAttribute(rewardInfo);
            throw null;
        }
        String rewardInfoAttribute = CampaignFieldAccess.CampaignFieldFunctions.rewardInfoAttribute(rewardInfo);
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 77;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 97 / 0;
        }
        return rewardInfoAttribute;
    }
}
