package core;

import cache.CacheEntry;

/** A cached ad offered to the ad check, with whether it can be loaded now. */
public final class CachedAd {
    public final CacheEntry cacheEntry;
    public final boolean loadable;

    public CachedAd(CacheEntry cacheEntry, boolean loadable) {
        this.cacheEntry = cacheEntry;
        this.loadable = loadable;
    }
}
