// Stands in for the movie part's app/task/AuxiliaryResourceDownloadManager until that part joins the
// build (the lead deletes stubs/pending-movie then). Downloads an activated ad's files into storage.
package app.task;

import android.os.Handler;
import android.os.HandlerThread;

import storage.ResourceStorage;

public final class AuxiliaryResourceDownloadManager {
    public final Handler handler;
    public final ResourceStorage storage;

    public AuxiliaryResourceDownloadManager(ResourceStorage storage) {
        this.storage = storage;
        HandlerThread thread = new HandlerThread("AuxiliaryResourceCacheDownloadManager");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }
}
