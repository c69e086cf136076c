package moviecache;

import adcache.Resource;
import androidx.annotation.NonNull;

import com.elvovia.ad.internal.movie.partialcache.PartialCacheDataSource;

import prepare.AdPreparation;

/**
 * Posted on the manager's handler when a player needs an ad's movie that is not fully cached: the
 * player's source joins the movie's download at the top priority, then the manager schedules.
 */
public final class DownloadTask implements Runnable {
    public final MovieDownloadManager manager;
    public final AdPreparation adDelivery;
    public final PartialCacheDataSource source;

    public DownloadTask(@NonNull MovieDownloadManager manager, @NonNull AdPreparation adDelivery,
                        @NonNull PartialCacheDataSource source) {
        this.manager = manager;
        this.adDelivery = adDelivery;
        this.source = source;
    }

    @Override
    public void run() {
        Resource resource = adDelivery.adInfo.resource;
        manager.addRequest(resource, manager.cacheStorage.getEntry(resource), new WeakMovieListener(adDelivery, source));
        manager.scheduleTasks();
    }
}
