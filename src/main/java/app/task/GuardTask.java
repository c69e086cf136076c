package app.task;

/**
 * Kind 0 is a token-guarded switch to idle.
 */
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
                // Acts only if the posted token is still current. A token replaced or cleared
                // since posting makes this a no-op. The payload must be non-null.
                if (this.payload.equals(auxiliaryResourceDownloadManager.scheduledToken)) {
                    auxiliaryResourceDownloadManager.scheduledToken = null;
                    // If already idle, only the token is cleared.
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
        }
    }

}
