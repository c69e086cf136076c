/*
 * Runnable that performs one of three actions selected by kind, casting target and payload to the
 * types that kind expects. Kind 0 only touches a MediaCodecSession. Kind 1 passes a CacheResult's
 * result to the CacheLoader's callback under the loader's lock. Any other kind, including 2 from
 * the one-argument constructor, takes one item from a PendingQueue and hands it to an
 * ItemConsumer.
 */
package galtatro;

import com.elvovia.ad.internal.movie.partialcache.mediacodec.MediaCodecSession;

import posting.ItemConsumer;
import posting.PendingItem;

import postqueue.PendingQueue;

import cacheload.CacheLoader;
import cacheload.CacheResult;
import cacheload.LoadCallback;

public final class CacheTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target and payload must have the types run expects for this kind, or run throws
     * ClassCastException.
     */
    public CacheTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                MediaCodecSession split = (MediaCodecSession) this.target;
                // Has no effect beyond throwing NullPointerException when target is null.
                split.getClass();
                return;
            case 1:
                CacheLoader cacheLoader = (CacheLoader) this.target;
                // onSuccess runs while the lock is held; with no callback set, the result is
                // dropped.
                synchronized (cacheLoader.lock) {
                    LoadCallback loadCallback = cacheLoader.callback;
                    if (loadCallback != null) {
                        loadCallback.onSuccess(((CacheResult) this.payload).getResult());
                    }
                }
                return;
            default:
                ItemConsumer itemConsumer = (ItemConsumer) this.target;
                PendingQueue pendingQueue = (PendingQueue) this.payload;
                PendingItem item = pendingQueue.poll();
                // An empty queue is an error here, not a no-op.
                if (item == null) {
                    throw new IllegalStateException("No pending post available");
                } else {
                    itemConsumer.handle(item);
                }
        }
    }

    public CacheTask(ItemConsumer target) {
        this.kind = 2;
        this.target = target;
        this.payload = new PendingQueue(1);
    }
}
