package com.elvovia.ad.internal.movie.partialcache;

/** Where a partial cache's bytes come from; blocks from any other source are dropped. */
public interface CacheSource {
}
