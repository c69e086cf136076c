// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// rewarded ad unit events.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface RewardedVideoAdListener extends AdapterAdListener {
    void onAdRewarded();
}
