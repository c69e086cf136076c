// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// the placement a reward belongs to, with its reward.
package com.ironsource.mediationsdk.model;

public final class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
