/*
 * Returns the unit id of the MBridgeIds in the first argument. The parity of stateA plus 117 picks
 * a branch, and only the odd branch can return.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.MBridgeIds;

import java.util.List;

public final class UnitIdFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        MBridgeIds mBridgeIds = (MBridgeIds) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 117;
        int i2 = i % 128;
        CampaignFieldAccess.CampaignFieldFunctions.stateB = i2;
        // That reduced value plus 69 must be even; for example, stateA 0 gives 117 and then 186,
        // so the unit id is returned and stateA becomes 58.
        if (i % 2 != 0) {
            i2 += 69;
            CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
            if (i2 % 2 != 0) {
                mBridgeIds.getUnitId();
                throw null;
            }
            return mBridgeIds.getUnitId();
        }
        // This branch calls getUnitId but has no return; both outcomes of its test end in throw
        // null.
        i2 += 69;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2 % 128;
        int i3 = i2 % 2;
        mBridgeIds.getUnitId();
        if (i3 == 0) {
            throw null;
        }
        throw null;
    }
}
