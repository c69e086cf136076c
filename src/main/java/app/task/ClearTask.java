/*
 * Clears the manager's scheduled token and, unless the manager is already idle, marks it idle,
 * calls requeueWaiting on all three queues and then calls scheduleNext with no finished task.
 */
package app.task;

public final class ClearTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;

    public ClearTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager) {
        super();
        this.owner = auxiliaryResourceDownloadManager;
    }

    @Override
    public void run() {
        final AuxiliaryResourceDownloadManager owner = this.owner;
        owner.scheduledToken = null;
        // The idle check means that a run after the manager has gone idle only clears the token.
        if (!owner.idle) {
            owner.idle = true;
            owner.slowQueue.requeueWaiting();
            owner.mediumQueue.requeueWaiting();
            owner.fastQueue.requeueWaiting();
            owner.scheduleNext(null);
        }
    }
}
