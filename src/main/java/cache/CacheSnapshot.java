/*
 * Final fields pair the cache's contents and metadata with the millisecond timestamp of the moment
 * they describe.
 */
package cache;

import core.CacheContents;
import meta.CacheMeta;

/** The ad cache at one moment. */
public final class CacheSnapshot {
    public final CacheContents contents;
    public final CacheMeta meta;
    public final long timestampMs;

    public CacheSnapshot(CacheContents contents, CacheMeta meta, long timestampMs) {
        this.contents = contents;
        this.meta = meta;
        this.timestampMs = timestampMs;
    }
}
