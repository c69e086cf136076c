package prepare;

import adcache.AdInfo2;

/** The ad chosen by the ad check, before its session and player are set up. */
public final class AdPreparation {
    public final AdInfo2 adInfo;

    public AdPreparation(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }
}
