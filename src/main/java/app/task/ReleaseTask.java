package app.task;

import app.download.DownloadRequester;
import app.session.AdSession;

public final class ReleaseTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;
    public final AdSession request;

    public ReleaseTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager, AdSession adSession) {
        super();
        this.owner = auxiliaryResourceDownloadManager;
        this.request = adSession;
    }

    @Override
    public void run() {
        // Requester kind 3 goes to the fast queue. If createRequest returns null, nothing is
        // queued and scheduling is not resumed.
        final ResourceRequest request = AuxiliaryResourceDownloadManager.createRequest(this.owner, new DownloadRequester(null, this.request, 3));
        if (request == null) {
            return;
        }
        this.owner.fastQueue.readyRequests.addLast(request);
        AuxiliaryResourceDownloadManager.resumeOrStop(this.owner);
    }
}
