/*
 * Passes the first argument, cast to the com.mintegral CampaignEx, to CampaignValueFunctions.value
 * and returns its result, with no counter updates.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.List;

public final class CampaignValueFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        return CampaignFieldAccess.CampaignValueFunctions.value((CampaignEx) list.get(0));
    }
}
