/*
 * Resolves a String from the MBridgeIds in the first argument through resolveField, with this
 * class's constant pair and the int-cast current time. It returns the string without touching
 * either counter.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.MBridgeIds;

import java.util.List;

public final class MBridgeIdsStringFunction implements FunctionTypes.Function {
    @Override
    public final Object invoke(List<Object> list, InvocationContext invocationContext) {
        return (String) CampaignFieldAccess.CampaignFieldFunctions.resolveField(new Object[]{(MBridgeIds) list.get(0)}, -1994118996, 1994119005, (int) System.currentTimeMillis());
    }
}
