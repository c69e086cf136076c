package com.elvovia.ad.internal.http.movcache;

/** The handle of a movie cache task that a listener receives in startCaching. */
public interface MovieCacheTaskHandle {
}
