package com.elvovia.ad.internal.cache;

import cache.CacheSnapshot;

/** Listens to newly installed cache snapshots. */
public interface q_2 {
    void a(CacheSnapshot snapshot);
}
