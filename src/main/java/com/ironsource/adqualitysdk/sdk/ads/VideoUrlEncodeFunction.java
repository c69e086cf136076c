/*
 * Returns getVideoUrlEncode for the CampaignEx in the first argument. It chains stateB and stateA
 * updates, deciding the path before the read and updating stateA again after it.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class VideoUrlEncodeFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateA + 17;
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateB = i % 128;
        int i3 = i % 2;
        int i4 = i2 + 71;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i4 % 128;
        int i5 = i4 % 2;
        String videoUrlEncode = campaignEx.getVideoUrlEncode();
        // The parity is fixed before the read. For example, stateA 0 sets stateB to 17, then 88
        // (even), so the string is returned and stateA becomes 32 (17 plus 15).
        if (i5 != 0) {
            int i6 = 4 / 0;
        }
        int i6 = CampaignFieldAccess.CampaignFieldFunctions.stateB + 15;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i6 % 128;
        int i7 = i6 % 2;
        return videoUrlEncode;
    }
}
