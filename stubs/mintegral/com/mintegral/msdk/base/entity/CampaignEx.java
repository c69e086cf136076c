// Stand-in for com.mintegral.msdk.base.entity.CampaignEx of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mintegral.msdk.base.entity;

public class CampaignEx {
    public String id;
    public String packageName;
    public String clickURL;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClickURL() {
        return clickURL;
    }
}
