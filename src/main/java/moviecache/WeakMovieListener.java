/*
 * Bridges the movie cache to a PartialCacheDataSource held through a WeakReference, so a task's
 * listener list does not keep the data source reachable. Each callback is forwarded only while the
 * referent exists; after it is collected, the callbacks do nothing and isCached returns false.
 * Readability and rank come from a db.MovieCacheRequest built from the AdPreparation with a third
 * argument of 3.
 */
package moviecache;

import ad.view.AdFormat;
import adcache.AdInfo2;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import prepare.AdPreparation;

public final class WeakMovieListener implements com.elvovia.ad.internal.http.movcache.MovieCacheWriter {
    public final db.MovieCacheRequest entry;
    public final WeakReference<com.elvovia.ad.internal.http.movcache.MovieCacheListener> listenerRef;

    public WeakMovieListener(
            @NonNull AdPreparation adDeliveryInfo,
            @NonNull com.elvovia.ad.internal.movie.partialcache.PartialCacheDataSource listener) {
        this.entry = new db.MovieCacheRequest(
                null, adDeliveryInfo, 3);
        this.listenerRef = new WeakReference<com.elvovia.ad.internal.http.movcache.MovieCacheListener>(listener);
    }

    @Override
    public void flush() {
        com.elvovia.ad.internal.http.movcache.MovieCacheListener listener = listenerRef.get();
        if (listener != null) {
            // The task calls flush once the download finishes, and it reaches the data source as
            // onStart.
            listener.onStart();
        }
    }

    @Override
    public void close() {
        com.elvovia.ad.internal.http.movcache.MovieCacheListener listener = listenerRef.get();
        if (listener != null) {
            // The task calls close when it stops because no listener wants more data.
            listener.onClose();
        }
    }

    @Override
    public boolean isReadable() {
        return entry.isActive();
    }

    @NonNull
    @Override
    public int getCachedBytes() {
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
        com.elvovia.ad.internal.http.movcache.MovieCacheListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSegmentAdded(bytesFromResponseStart, completed, cacheUi, canReschedule);
        }
    }

    @Override
    public void writeData(@NonNull byte[] data, int offset, int length, int position) {
        com.elvovia.ad.internal.http.movcache.MovieCacheListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDataWritten(data, offset, length, position);
        }
    }

    @Override
    public boolean isCached(int bytesFromResponseStart) {
        com.elvovia.ad.internal.http.movcache.MovieCacheListener listener = listenerRef.get();
        if (listener != null) {
            // A collected listener reports false, so the task counts this writer as wanting no
            // more data and may stop.
            return listener.isCancelled();
        } else {
            return false;
        }
    }
}
