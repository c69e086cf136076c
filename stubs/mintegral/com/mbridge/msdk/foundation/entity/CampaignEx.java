// Stand-in for com.mbridge.msdk.foundation.entity.CampaignEx of the Mintegral (MBridge) SDK (not served here): only the members the ad-quality code calls.
package com.mbridge.msdk.foundation.entity;

/**
 * Each getter here returns its public field as set, with no parsing or defaults, so a field left
 * unset gives null, or zero for creativeId.
 */
public class CampaignEx extends com.mbridge.msdk.out.Campaign {
    public String requestId;
    public String campaignUnitId;
    public String deepLinkURL;
    public String noticeUrl;
    public String videoUrl;
    public String typeName;
    public String clickURL;
    public String impressionURL;
    public String adHtml;
    public long creativeId;
    public String nativeVideoTrackingString;
    public String videoUrlEncode;

    public String getRequestId() {
        return requestId;
    }

    public String getCampaignUnitId() {
        return campaignUnitId;
    }

    public String getDeepLinkURL() {
        return deepLinkURL;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImpressionURL() {
        return impressionURL;
    }

    public String getAdHtml() {
        return adHtml;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public String getNativeVideoTrackingString() {
        return nativeVideoTrackingString;
    }

    public String getVideoUrlEncode() {
        return videoUrlEncode;
    }
}
