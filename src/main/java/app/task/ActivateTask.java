package app.task;

import app.download.DownloadRequester;
import app.session.AdSession;

public final class ActivateTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;
    public final AdSession request;

    public ActivateTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager, AdSession adSession) {
        super();
        this.owner = auxiliaryResourceDownloadManager;
        this.request = adSession;
    }

    @Override
    public void run() {
        // Requester kind 2 goes to the medium queue. If createRequest returns null, neither the
        // queue nor the scheduling changes.
        final ResourceRequest request = AuxiliaryResourceDownloadManager.createRequest(owner, new DownloadRequester(null, this.request, 2));
        if (request == null) {
            return;
        }
        owner.mediumQueue.readyRequests.addLast(request);
        AuxiliaryResourceDownloadManager.resumeOrStop(owner);
    }
}
