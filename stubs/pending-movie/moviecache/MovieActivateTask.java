// Stands in for the movie part's moviecache/MovieActivateTask until that part joins the build (the
// lead deletes stubs/pending-movie then): fetches a movie ad's main file into storage.
package moviecache;

import android.util.Log;

import java.io.IOException;

import prepare.PreparedAd;

public final class MovieActivateTask implements Runnable {
    public final MovieDownloadManager manager;
    public final PreparedAd preparedAd;

    public MovieActivateTask(MovieDownloadManager manager, PreparedAd preparedAd) {
        this.manager = manager;
        this.preparedAd = preparedAd;
    }

    @Override
    public void run() {
        if (preparedAd.adPreparation.adInfo.mainResource == null) {
            return;
        }
        try {
            manager.storage.fetch(preparedAd.adPreparation.adInfo.mainResource);
        } catch (IOException e) {
            Log.w("MovieDownload", "failed", e);
        }
    }
}
