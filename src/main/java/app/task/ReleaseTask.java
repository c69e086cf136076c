/*
 * Builds a cache request for a prepared ad, created with the value 3, and, when the manager
 * returns one, appends it to the fast queue's ready list and calls resumeOrStop so the manager can
 * pick it up.
 */
package app.task;

import db.MovieCacheRequest;
import prepare.PreparedAd;

public final class ReleaseTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;
    public final PreparedAd request;

    public ReleaseTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager, PreparedAd adSession) {
        super();
        this.owner = auxiliaryResourceDownloadManager;
        this.request = adSession;
    }

    @Override
    public void run() {
        final ResourceRequest request = AuxiliaryResourceDownloadManager.createRequest(this.owner, new MovieCacheRequest(null, this.request.adPreparation, 3));
        // A null from createRequest leaves the queues unchanged and the manager is not woken.
        if (request == null) {
            return;
        }
        this.owner.fastQueue.readyRequests.addLast(request);
        AuxiliaryResourceDownloadManager.resumeOrStop(this.owner);
    }
}
