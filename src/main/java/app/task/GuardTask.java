/*
 * Runs one of three deferred actions, chosen by kind. Kind 0 makes the download manager idle only
 * if the token the task was posted with still equals the manager's scheduledToken, so an outdated
 * task does nothing. Kind 1 offers a buffer to a decoder's consumer and reposts itself every 100
 * ms until it is accepted, for as long as the decoder stays in state 2. Any other kind passes a
 * cache result's exception to the notifier's listener.
 */
package app.task;

import com.elvovia.ad.internal.movie.partialcache.mediacodec.MediaCodecDecoder;

import galtatro.IndexedBuffer;
import app.result.CacheResult;
import app.result.FailureListener;
import app.result.FailureNotifier;

public final class GuardTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public GuardTask(int kind, Object target, Object payload) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager = (AuxiliaryResourceDownloadManager)this.target;
                // Clearing the token comes before the idle check, so a matching token is used up
                // even when the manager is already idle; the payload must be non-null, since
                // equals is called on it.
                if (this.payload.equals(auxiliaryResourceDownloadManager.scheduledToken)) {
                    auxiliaryResourceDownloadManager.scheduledToken = null;
                    if (auxiliaryResourceDownloadManager.idle) {
                        return;
                    }
                    auxiliaryResourceDownloadManager.idle = true;
                    auxiliaryResourceDownloadManager.slowQueue.requeueWaiting();
                    auxiliaryResourceDownloadManager.mediumQueue.requeueWaiting();
                    auxiliaryResourceDownloadManager.fastQueue.requeueWaiting();
                    auxiliaryResourceDownloadManager.scheduleNext(null);
                    return;
                }
                return;
            }
            default: {
                final FailureNotifier notifier = (FailureNotifier) this.target;
                // The notifier lock is held while the listener is read and called, but the
                // result's lock only while its exception is read, so onFailure runs without
                // holding the result lock.
                synchronized (notifier.lock) {
                    final FailureListener listener = ((FailureNotifier) this.target).listener;
                    if (listener != null) {
                        final CacheResult cacheResult = (CacheResult) this.payload;
                        Exception e;
                        synchronized (cacheResult.lock) {
                            e = cacheResult.exception;
                        }
                        listener.onFailure(e);
                    }
                }
                return;
            }
            case 1: {
                final MediaCodecDecoder object = (MediaCodecDecoder) this.target;
                // Once the decoder leaves state 2, no new task is posted and the retry chain ends.
                if (object.state != 2) {
                    return;
                }
                final IndexedBuffer indexedBuffer = (IndexedBuffer) this.payload;
                if (object.bufferConsumer.consume(object, indexedBuffer)) {
                    return;
                }
                // Not accepted yet; try again shortly.
                object.handler.postDelayed((Runnable) new GuardTask(1, object, indexedBuffer), 100L);
            }
        }
    }

}
