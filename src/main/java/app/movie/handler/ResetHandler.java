/*
 * Tears down loading for a request: it releases the entry's storage task under the entry lock,
 * removes every pending message on the cache handler, and detaches the handler and request from
 * the cache.
 */
package app.movie.handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.partialcache.CacheEntry;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.storage.StorageTask;

import java.util.Vector;

import pending.PendingRequest;
import task.ReleaseTask;

public final class ResetHandler implements MessageListener {

    // Holds the PartialCache for onMessage, or the Vector of pending requests for addPending.
    public final Object target;

    public ResetHandler(@NonNull PartialCache partialCache) {
        this.target = partialCache;
    }

    /**
     * Valid only on an instance built with the no-argument constructor, since target must then be
     * a Vector.
     */
    public void addPending(@NonNull PendingRequest request) {
        ((Vector) this.target).addElement(request);
    }

    public ResetHandler() {
        this.target = new Vector<>();
    }

    /**
     * Requires the PartialCache constructor, or the cast fails.
     */
    @Override
    public void handleMessage(@NonNull Object requestToken) {
        LoadRequest request = (LoadRequest) requestToken;
        CacheEntry entry = request.entry;
        if (entry != null) {
            synchronized (entry.lock) {
                entry.scheduling = false;
                StorageTask storageTask = entry.storageTask;
                if (storageTask != null) {
                    storageTask.handler.post(new ReleaseTask(storageTask));
                    entry.storageTask = null;
                }
            }
        }
        ((PartialCache) this.target).handler.removeCallbacksAndMessages(null);
        PartialCache partialCache = (PartialCache) this.target;
        partialCache.handler = null;
        partialCache.request = null;
    }
}
