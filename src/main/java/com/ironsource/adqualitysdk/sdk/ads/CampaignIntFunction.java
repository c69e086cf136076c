/*
 * Resolves an int for the CampaignEx in the first argument through
 * CampaignFieldFunctions.resolveField and returns it boxed as an Integer.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignIntFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        Object[] args = {(CampaignEx) list.get(0)};
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 33;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        int i2 = i % 2;
        // resolveField receives the argument array, two fixed constants and the current time cast
        // to int (only the low 32 bits are kept). Its result must be a non-null Integer, or the
        // cast or the unboxing fails.
        int intValue = ((Integer) CampaignFieldAccess.CampaignFieldFunctions.resolveField(args, -1443345578, 1443345578, (int) System.currentTimeMillis())).intValue();
        int i3 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 47;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i3 % 128;
        // The value is returned only when stateA plus 47 is odd; for example, stateA 0 gives 47.
        if (i3 % 2 == 0) {
            int i4 = 51 / 0;
        }
        return intValue;
    }
}
