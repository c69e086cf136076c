package com.elvovia.ad.internal.movie.partialcache;

import com.elvovia.ad.internal.http.movcache.MovieCacheListener;

/** A partial cache's side of a movie download: told as the cache file grows. */
public interface PartialCacheDataSource extends MovieCacheListener {
}
