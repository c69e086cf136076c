package core;

import adcache.AdInfo2;

/** A cached ad offered to the ad check, with whether it can be loaded now. */
public final class CachedAd {
    /** The cache's entry of the ad. */
    public static final class Entry {
        public final AdInfo2 adInfo;

        public Entry(AdInfo2 adInfo) {
            this.adInfo = adInfo;
        }
    }

    public final Entry cacheEntry;
    public final boolean loadable;

    public CachedAd(Entry cacheEntry, boolean loadable) {
        this.cacheEntry = cacheEntry;
        this.loadable = loadable;
    }
}
