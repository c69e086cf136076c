/*
 * Reads the ad HTML string from the CampaignEx given as the first argument and returns it. Around
 * the read it steps the shared counters stateA and stateB in
 * CampaignFieldAccess.CampaignFieldFunctions.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class AdHtmlFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        // The first list element must be a CampaignEx; an empty list or another type fails here,
        // before any counter changes.
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 123;
        int i2 = CampaignFieldAccess.CampaignFieldFunctions.stateA = i % 128;
        int i3 = i % 2;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2;
        String adHtml = campaignEx.getAdHtml();
        int i4 = CampaignFieldAccess.CampaignFieldFunctions.stateA + 35;
        int i5 = CampaignFieldAccess.CampaignFieldFunctions.stateB = i4 % 128;
        int i6 = i4 % 2;
        int i7 = i5 + 51;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i7 % 128;
        // The HTML is returned only when stateA plus 35, reduced mod 128, plus 51 is even; for
        // example, stateA 0 gives 35 and then 86, which is even.
        if (i7 % 2 != 0) {
            throw null;
        }
        return adHtml;
    }
}
