/*
 * Static readers take request ids, unit ids, descriptions, package names, URLs and reward data
 * from Mintegral campaign, reward and id objects. Each reader makes one getter call and does no
 * checks. resolveField gathers further readers behind one entry point keyed by first + second.
 * CampaignValueFunctions does the same job for the older com.mintegral campaign class. Nothing is
 * cached, and each call reads the object it is given.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/** Readers of the Mintegral campaign objects an ad shows. */
public final class CampaignFieldAccess {
    public static final class CampaignFieldFunctions {
        public static int stateA;
        public static int stateB = 1;

        public static String campaignRecord(CampaignEx campaign) {
            return campaign.getRequestId();
        }

        public static String campaignAttribute(CampaignEx campaign) {
            return campaign.getCampaignUnitId();
        }

        public static String describeCampaign(CampaignEx campaign) {
            return campaign.getAppDesc();
        }

        public static String lookupCampaign(CampaignEx campaign) {
            return campaign.getPackageName();
        }

        public static String mapCampaign(CampaignEx campaign) {
            return campaign.getDeepLinkURL();
        }

        public static String campaignUrl(CampaignEx campaign) {
            return campaign.getNoticeUrl();
        }

        /**
         * Ignores campaigns entirely and returns the device's API level, boxed from
         * Build.VERSION.SDK_INT.
         */
        public static Object systemInfo() {
            return android.os.Build.VERSION.SDK_INT;
        }

        public static String rewardInfoAttribute(RewardInfo info) {
            return info.getRewardAmount();
        }

        public static boolean rewardInfoBoolean(RewardInfo info) {
            return info.isCompleteView();
        }

        /** The field read by each operation of the object in args[0]. */
        public static Object resolveField(Object[] args, int first, int second, int third) {
            // The operation is first + second, and third is ignored. A sum of 6, or anything
            // outside 0 to 9, throws IllegalArgumentException with that sum. For example, first 4
            // and second 5 give 9 and read the placement id, so args[0] must then be an
            // MBridgeIds. Sum 7 needs a RewardInfo, and every other valid sum needs a CampaignEx,
            // or the cast throws ClassCastException.
            switch (first + second) {
                case 0:
                    return ((CampaignEx) args[0]).getType();
                case 1:
                    return ((CampaignEx) args[0]).getVideoUrl();
                case 2:
                    return ((CampaignEx) args[0]).getAppName();
                case 3:
                    return ((CampaignEx) args[0]).getTypeName();
                case 4:
                    return ((CampaignEx) args[0]).getId();
                case 5:
                    return ((CampaignEx) args[0]).getClickURL();
                case 7:
                    return ((RewardInfo) args[0]).getRewardName();
                case 8:
                    return ((CampaignEx) args[0]).getImpressionURL();
                case 9:
                    return ((MBridgeIds) args[0]).getPlacementId();
                default:
                    throw new IllegalArgumentException(String.valueOf(first + second));
            }
        }
    }

    /** Readers of the older com.mintegral campaign type. */
    public static final class CampaignValueFunctions {
        /**
         * These readers follow the same one-getter pattern but are typed to the com.mintegral
         * entity, so a com.mbridge CampaignEx cannot be passed to them.
         */
        public static String value(com.mintegral.msdk.base.entity.CampaignEx campaign) {
            return campaign.getId();
        }

        public static String lookupValue(com.mintegral.msdk.base.entity.CampaignEx campaign) {
            return campaign.getPackageName();
        }

        public static String encodedValue(com.mintegral.msdk.base.entity.CampaignEx campaign) {
            return campaign.getClickURL();
        }
    }
}
