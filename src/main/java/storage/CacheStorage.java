/*
 * Keeps one CacheEntry per Resource, built lazily under dir and memoized so later lookups of that
 * resource get the same object.
 */
package storage;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.cache.CacheEntry;

import java.io.File;
import java.util.HashMap;

import adcache.Resource;

/** The movie cache folder: one entry per resource, all written on one storage handler. */
public final class CacheStorage {
    @NonNull public final File dir;
    @NonNull public final Handler handler;
    private final HashMap<Resource, CacheEntry> entries = new HashMap<>();

    public CacheStorage(@NonNull File dir, @NonNull Handler handler) {
        this.dir = dir;
        this.handler = handler;
        dir.mkdirs();
    }

    /**
     * Synchronized, so concurrent callers cannot both create an entry for one resource.
     */
    @NonNull
    public synchronized CacheEntry getEntry(@NonNull Resource resource) {
        CacheEntry entry = entries.get(resource);
        if (entry == null) {
            // The name is the URL's hash code as unsigned hex: a hash of 255 gives movie-ff, and
            // -1 gives movie-ffffffff.
            entry = new CacheEntry(dir, "movie-" + Integer.toHexString(resource.url.hashCode()), handler);
            entries.put(resource, entry);
        }
        return entry;
    }
}
