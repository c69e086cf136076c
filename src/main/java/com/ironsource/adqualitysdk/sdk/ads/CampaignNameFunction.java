/*
 * Resolves a String for the CampaignEx in the first argument through resolveField with this
 * class's own constant pair and returns it. The parity of stateA plus 49 chooses between two
 * identical calls.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignNameFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(CampaignEx) list.get(0)};
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 49;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        int i2 = i % 2;
        // The time is read once, so either call gets the same truncated value.
        long currentTimeMillis = System.currentTimeMillis();
        // Only an odd stateA plus 49 reaches the return, and stateA plus 5 after the call must
        // also be odd; for example, stateA 0 gives 49 and then 5.
        if (i2 == 0) {
            String resolveField = (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(args, 1861300029, -1861300027, (int) currentTimeMillis);
            throw null;
        }
        String resolveField2 = (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(args, 1861300029, -1861300027, (int) currentTimeMillis);
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 5;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 47 / 0;
        }
        return resolveField2;
    }
}
