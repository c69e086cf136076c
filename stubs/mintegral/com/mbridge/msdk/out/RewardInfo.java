// Stand-in for com.mbridge.msdk.out.RewardInfo of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mbridge.msdk.out;

public class RewardInfo {
    public String rewardName;
    public String rewardAmount;
    public boolean completeView;

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
