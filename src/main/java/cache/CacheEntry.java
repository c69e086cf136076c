package cache;

import adcache.AdInfo2;

/** A cached ad. */
public final class CacheEntry {
    public final AdInfo2 adInfo;

    public CacheEntry(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }
}
