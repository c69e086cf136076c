// Stands in for the movie part's moviecache/MovieDownloadManager until that part joins the build
// (the lead deletes stubs/pending-movie then).
package moviecache;

import android.os.Handler;
import android.os.HandlerThread;

import storage.ResourceStorage;

public final class MovieDownloadManager {
    public final Handler handler;
    public final ResourceStorage storage;

    public MovieDownloadManager(ResourceStorage storage) {
        this.storage = storage;
        HandlerThread thread = new HandlerThread("MovieResourceCacheDownloadManager");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }
}
