package prepare;

import adcache.AdInfo2;
import app.ad.BaseAdInfo;

/** The ad chosen by the ad check, before its session and player are set up. */
public final class AdPreparation extends BaseAdInfo {
    public AdPreparation(AdInfo2 adInfo) {
        super(adInfo);
    }
}
