/*
 * Passes the first argument, cast to the com.mintegral CampaignEx, to
 * CampaignValueFunctions.lookupValue and returns its result, without touching either counter.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.List;

public final class CampaignLookupTwoFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        return CampaignFieldAccess.CampaignValueFunctions.lookupValue((CampaignEx) list.get(0));
    }
}
