/*
 * Returns the String that resolveField yields for the CampaignEx in the first argument, given this
 * class's fixed constants and the truncated current time. The cast fails if another type comes
 * back.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignUrlFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        return (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(new Object[]{(CampaignEx) list.get(0)}, 1334765414, -1334765409, (int) System.currentTimeMillis());
    }
}
