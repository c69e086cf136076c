/*
 * Resolves a String for the CampaignEx in the first argument through resolveField, with this
 * class's constant pair and the current time truncated to int. It returns the string and leaves
 * stateA and stateB untouched.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignTrackingFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        return (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(new Object[]{(CampaignEx) list.get(0)}, -732534649, 732534657, (int) System.currentTimeMillis());
    }
}
