// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// what the app is told about a shown ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
    private final String adNetwork;

    public AdInfo(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getAdNetwork() {
        return adNetwork;
    }
}
