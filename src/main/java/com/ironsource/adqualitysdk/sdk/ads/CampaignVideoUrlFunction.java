/*
 * Returns resolveField's String for the CampaignEx in the first argument, called with this class's
 * own constant pair and the current time cast to int. Neither counter is touched.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public final class CampaignVideoUrlFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        return (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(new Object[]{(CampaignEx) list.get(0)}, 1367211904, -1367211903, (int) System.currentTimeMillis());
    }
}
