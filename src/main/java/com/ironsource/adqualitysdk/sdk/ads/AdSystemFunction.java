/*
 * Returns the object from CampaignFieldAccess.CampaignFieldFunctions.systemInfo() and ignores the
 * argument list, stepping stateB from stateA before and after the call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

public final class AdSystemFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 99;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        // Only an odd stateA plus 99 reaches the returning path; for example, stateA 2 gives 101,
        // stateB becomes 101 and then 75 (2 plus 73).
        if (i % 2 == 0) {
            CampaignFieldAccess.CampaignFieldFunctions.systemInfo();
            throw null;
        }
        Object systemInfo = CampaignFieldAccess.CampaignFieldFunctions.systemInfo();
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 73;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
        int i3 = i2 % 2;
        return systemInfo;
    }
}
