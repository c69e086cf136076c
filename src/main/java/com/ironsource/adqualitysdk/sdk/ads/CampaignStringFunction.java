/*
 * Resolves a String for the CampaignEx in the first argument via resolveField with this class's
 * constant pair and the time cast to int. The parity of stateB plus 107 chooses between two
 * identical calls.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignStringFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(CampaignEx) list.get(0)};
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 107;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        int i2 = i % 2;
        long currentTimeMillis = System.currentTimeMillis();
        // The string is returned when stateB plus 107 is even and stateA plus 83 afterwards is
        // odd; for example, stateB 1 gives 108, and stateA 108 gives 191.
        if (i2 != 0) {
            String resolveField = (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(args, -1340881672, 1340881676, (int) currentTimeMillis);
            throw null;
        }
        String resolveField2 = (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(args, -1340881672, 1340881676, (int) currentTimeMillis);
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 83;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return resolveField2;
    }
}
