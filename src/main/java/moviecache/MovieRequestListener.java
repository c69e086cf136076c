/*
 * Adapts a db.MovieCacheRequest to MovieCacheWriter for requests queued by submitRequest.
 * Readability and rank come from the entry, and the data callbacks do nothing. isPaused and
 * isCached apply the same prefetch rule that submitRequest uses.
 */
package moviecache;

import ad.view.AdFormat;
import adcache.AdInfo2;
import androidx.annotation.NonNull;


public final class MovieRequestListener implements com.elvovia.ad.internal.http.movcache.MovieCacheWriter {
    @NonNull
    public db.MovieCacheRequest entry;

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isReadable() {
        return entry.isActive();
    }

    @NonNull
    @Override
    public int getCachedBytes() {
        // Returns the entry's priority, which the manager uses as this listener's rank.
        return entry.priority;
    }

    @Override
    public boolean isPaused() {
        AdInfo2 adInfo = entry.getAdInfo();
        return adInfo != null
                && isReadable()
                && ! (adInfo.format == AdFormat.MOVIE
                && adInfo.cacheMode == 2
                && adInfo.prefetch != null);
    }

    @Override
    public void startCaching(
            int bytesFromResponseStart,
            boolean completed,
            @NonNull MovieTaskCallback cacheUi,
            boolean canReschedule) {
    }

    @Override
    public void writeData(@NonNull byte[] data, int offset, int length, int position) {
    }

    @Override
    public boolean isCached(int bytesFromResponseStart) {
        AdInfo2 adInfo = entry.getAdInfo();
        // More data is wanted unless the ad is a cache-mode-2 movie with a prefetch setting whose
        // size is reached. With prefetch.size 5000, a value of 4999 gives true and 5000 gives
        // false.
        return adInfo != null
                && isReadable()
                && (adInfo.format != AdFormat.MOVIE
                || adInfo.cacheMode != 2
                || adInfo.prefetch == null
                || bytesFromResponseStart < adInfo.prefetch.size);
    }
}
