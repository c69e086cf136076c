package moviecache;

import androidx.annotation.NonNull;

import db.MovieCacheRequest;
import prepare.PreparedAd;

/**
 * Posted on the manager's handler once an ad is prepared: asks for its movie at the middle
 * priority (2), then schedules.
 */
public final class MovieActivateTask implements Runnable {
    public final MovieDownloadManager manager;
    public final PreparedAd preparedAd;

    public MovieActivateTask(@NonNull MovieDownloadManager manager, @NonNull PreparedAd preparedAd) {
        this.manager = manager;
        this.preparedAd = preparedAd;
    }

    @Override
    public void run() {
        MovieDownloadManager.submitRequest(manager, new MovieCacheRequest(null, preparedAd.adPreparation, 2));
        manager.scheduleTasks();
    }
}
