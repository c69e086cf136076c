package app.ad;

import adcache.AdInfo2;

/** An ad with its ad-check data, as the resource downloads ask for it. */
public abstract class BaseAdInfo {
    public final AdInfo2 adInfo;

    protected BaseAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }
}
