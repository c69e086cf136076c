// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// the settings of one network or ad unit as given to an adapter.
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public final class AdData {
    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) {
        this.configuration = configuration;
    }

    public String getString(String key) {
        return (String) configuration.get(key);
    }
}
