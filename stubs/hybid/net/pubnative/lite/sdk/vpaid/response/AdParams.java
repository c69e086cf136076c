// Stand-in for net.pubnative.lite.sdk.vpaid.response.AdParams of the HyBid (PubNative) SDK (not served here): only the members the ad-quality code calls.
package net.pubnative.lite.sdk.vpaid.response;

public class AdParams {
    public String title;
    public String adSystem;
    public String token;
    public String endCardUrl;
    public String duration;
    public String vastUrl;
    public java.util.List<String> impressions;
    public boolean skippable;

    public String getTitle() {
        return title;
    }

    public String getAdSystem() {
        return adSystem;
    }

    public String getToken() {
        return token;
    }

    public String getEndCardUrl() {
        return endCardUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public java.util.List<String> getImpressions() {
        return impressions;
    }

    public boolean isSkippable() {
        return skippable;
    }
}
