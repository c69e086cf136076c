/*
 * Returns the icon URL of the CampaignEx in the first argument, read through its Campaign
 * interface. The parity of stateB plus 43 picks a branch, and each branch adds 115 before
 * deciding.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.Campaign;

import java.util.List;

public final class CampaignIconUrlFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        // The cast checks for CampaignEx even though the variable is typed as Campaign, so a plain
        // Campaign in the list fails here.
        Campaign campaign = (CampaignEx) list.get(0);
        int i = CampaignFieldAccess.CampaignFieldFunctions.stateB + 43;
        int i2 = i % 128;
        CampaignFieldAccess.CampaignFieldFunctions.stateA = i2;
        String iconUrl;
        // For example, stateB 1 gives 44 (even, else branch), then 159 (odd), so stateB becomes 31
        // and getIconUrl's value is returned.
        if (i % 2 != 0) {
            i2 += 115;
            CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
            if (i2 % 2 == 0) {
                campaign.getIconUrl();
                throw null;
            }
            iconUrl = campaign.getIconUrl();
            int i3 = 41 / 0;
        } else {
            i2 += 115;
            CampaignFieldAccess.CampaignFieldFunctions.stateB = i2 % 128;
            if (i2 % 2 == 0) {
                campaign.getIconUrl();
                throw null;
            }
            iconUrl = campaign.getIconUrl();
        }
        return iconUrl;
    }
}
