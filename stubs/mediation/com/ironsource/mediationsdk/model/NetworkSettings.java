// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// one network's entry of the mediation configuration.
package com.ironsource.mediationsdk.model;

public final class NetworkSettings {
    private final String providerName;

    public NetworkSettings(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
