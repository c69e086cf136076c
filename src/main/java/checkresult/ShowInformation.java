package checkresult;

import adcache.AdInfo2;

/** One entry of the ad-check reply: type 1 a fresh ad (adInfo), type 2 a cached ad (adId). */
public final class ShowInformation {
    public final int type;
    public final AdInfo2 adInfo;
    public final String adId;

    public ShowInformation(int type, AdInfo2 adInfo, String adId) {
        this.type = type;
        this.adInfo = adInfo;
        this.adId = adId;
    }
}
