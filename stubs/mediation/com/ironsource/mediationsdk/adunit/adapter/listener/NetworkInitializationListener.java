// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// an adapter's init result.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
