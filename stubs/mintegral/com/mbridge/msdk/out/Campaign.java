// Stand-in for com.mbridge.msdk.out.Campaign of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mbridge.msdk.out;

public class Campaign {
    public String id;
    public String appName;
    public String appDesc;
    public String packageName;
    public String iconUrl;
    public String imageUrl;
    public int type;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }
}
