package moviecache;

import androidx.annotation.NonNull;

import db.MovieCacheRequest;
import delivery.AdDelivery;

/**
 * Posted on the manager's handler once an ad is prepared: asks for its movie at the middle
 * priority (2), then schedules.
 */
public final class MovieActivateTask implements Runnable {
    public final MovieDownloadManager manager;
    public final AdDelivery adDelivery;

    public MovieActivateTask(@NonNull MovieDownloadManager manager, @NonNull AdDelivery adDelivery) {
        this.manager = manager;
        this.adDelivery = adDelivery;
    }

    @Override
    public void run() {
        MovieDownloadManager.submitRequest(manager, new MovieCacheRequest(null, adDelivery, 2));
        manager.scheduleTasks();
    }
}
