// Stand-in for com.mbridge.msdk.out.MBridgeIds of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public String placementId;
    public String unitId;

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }
}
