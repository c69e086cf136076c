package prepare;

import adcache.AdInfo2;

/** Turns a selected ad into an AdPreparation. */
public final class AdPreparer {
    public AdPreparation prepare(AdInfo2 adInfo) {
        return new AdPreparation(adInfo);
    }
}
