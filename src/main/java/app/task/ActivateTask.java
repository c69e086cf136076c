/*
 * Builds a cache request for a prepared ad, created with the value 2, and, when the manager
 * returns one, appends it to the medium queue's ready list and calls resumeOrStop so the manager
 * can pick it up.
 */
package app.task;

import db.MovieCacheRequest;
import prepare.PreparedAd;

public final class ActivateTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;
    public final PreparedAd request;

    public ActivateTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager, PreparedAd adSession) {
        super();
        this.owner = auxiliaryResourceDownloadManager;
        this.request = adSession;
    }

    @Override
    public void run() {
        final ResourceRequest request = AuxiliaryResourceDownloadManager.createRequest(owner, new MovieCacheRequest(null, this.request.adPreparation, 2));
        // A null from createRequest means nothing is queued and the manager is not woken.
        if (request == null) {
            return;
        }
        owner.mediumQueue.readyRequests.addLast(request);
        AuxiliaryResourceDownloadManager.resumeOrStop(owner);
    }
}
