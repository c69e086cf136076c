/*
 * Returns rewardInfoBoolean for the RewardInfo in the first argument, boxed as a Boolean. The
 * parity of stateA plus 111 is computed before the call and tested after it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.RewardInfo;

import java.util.List;

public final class RewardInfoBooleanFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        RewardInfo rewardInfo = (RewardInfo) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 111;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        int i2 = i % 2;
        boolean rewardInfoBoolean = CampaignFieldAccess.CampaignFieldFunctions.rewardInfoBoolean(rewardInfo);
        // The result is kept when stateA plus 111 is odd. For example, stateA 0 gives 111 for
        // stateB, and stateA then becomes 102 (230 mod 128).
        if (i2 == 0) {
            int i3 = 42 / 0;
        }
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 119;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i3 % 128;
        int i4 = i3 % 2;
        return rewardInfoBoolean;
    }
}
