package moviecache;

import androidx.annotation.Nullable;

/**
 * Stand-in for the fields of adcache.AdInfo2 that this package reads (format, type, cacheMode,
 * prefetch, resource), which that class does not have yet; merge into adcache.AdInfo2.
 */
public final class AdInfo2 {
    public final AdFormat format;
    public final int type;
    public final int cacheMode;
    @Nullable public final Prefetch prefetch;
    public final Resource resource;

    public AdInfo2(AdFormat format, int type, int cacheMode, @Nullable Prefetch prefetch, Resource resource) {
        this.format = format;
        this.type = type;
        this.cacheMode = cacheMode;
        this.prefetch = prefetch;
        this.resource = resource;
    }

    /** How many bytes of the movie to cache ahead in cache mode 2. */
    public static final class Prefetch {
        public final int size;

        public Prefetch(int size) {
            this.size = size;
        }
    }
}
