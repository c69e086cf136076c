/*
 * Runs one of two actions, chosen by the constructor used. The manager constructor sets kind 0:
 * for each request that shared the given task, the task's range is moved from completed to the end
 * of its pending list, and a request whose pending list was empty is first pushed to the front of
 * its priority's ready queue. scheduleNext then runs with the task. The other constructor sets
 * kind 1, which calls the payload's a.a with three fields of the owner.
 */
package app.task;

import com.google.android.play.core.assetpacks.n2_2;
import com.google.android.play.core.assetpacks.o2_2;

public final class QueueTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object owner;

    /**
     * The o2_2 argument goes into payload and the n2_2 argument into owner, matching the casts in
     * the default branch of run.
     */
    public QueueTask(o2_2 object, n2_2 object2) {
        super();
        this.kind = 1;
        this.payload = object;
        this.owner = object2;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default: {
                final o2_2 callback = (o2_2) this.payload;
                final n2_2 update = (n2_2) this.owner;
                callback.a.a(update.d, update.e, update.b);
                return;
            }
            case 0: {
                final AuxiliaryResourceDownloadTask auxiliaryResourceDownloadTask = (AuxiliaryResourceDownloadTask) this.payload;
                for (final ResourceRequest request : auxiliaryResourceDownloadTask.requests) {
                    // A request with nothing pending goes back to the front of its priority queue.
                    if (request.pendingRanges.isEmpty()) {
                        // Priority 1 selects slowQueue, 2 selects mediumQueue and 3 selects
                        // fastQueue; any other value ends in a NullPointerException before the
                        // range is added back.
                        final int c = request.entry.priority;
                        ((AuxiliaryResourceDownloadManager)this.owner).getClass();
                        if (c == 0) {
                            throw null;
                        }
                        BackoffQueue backoffQueue = null;
                        int n = c - 1;
                        String s;
                        if (n != 0) {
                            if (n != 1) {
                                if (n != 2) {
                                    if (c != 1) {
                                        if (c != 2) {
                                            if (c != 3) {
                                                throw null;
                                            }
                                            else {
                                                s = "PLAYING";
                                            }
                                        }
                                        else {
                                            s = "LOADED";
                                        }
                                    }
                                    else {
                                        s = "DEFAULT";
                                    }
                                    throw new RuntimeException(String.format("Unknown DownloadRequesterPriority: %s", s));
                                }
                                backoffQueue = ((AuxiliaryResourceDownloadManager)this.owner).fastQueue;
                            }
                            else {
                                backoffQueue = ((AuxiliaryResourceDownloadManager)this.owner).mediumQueue;
                            }
                        }
                        else {
                            backoffQueue = ((AuxiliaryResourceDownloadManager)this.owner).slowQueue;
                        }
                        // addFirst puts the request ahead of requests already waiting in that
                        // queue, and the empty check keeps a request that still has pending ranges
                        // from being added again.
                        backoffQueue.readyRequests.addFirst(request);
                    }
                    // For example, a request with no pending ranges is queued first and then gets
                    // this range as its only pending entry, while a request that already has two
                    // pending ranges just gets this one as its third.
                    request.completedRanges.remove(auxiliaryResourceDownloadTask.range);
                    request.pendingRanges.addLast(auxiliaryResourceDownloadTask.range);
                }
                ((AuxiliaryResourceDownloadManager)this.owner).scheduleNext(auxiliaryResourceDownloadTask);
            }
        }
    }

    /**
     * Kind 0 takes the manager as owner and, as payload, the download task whose range is put back
     * into the pending lists.
     */
    public QueueTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager, AuxiliaryResourceDownloadTask auxiliaryResourceDownloadTask) {
        super();
        this.kind = 0;
        this.owner = auxiliaryResourceDownloadManager;
        this.payload = auxiliaryResourceDownloadTask;
    }
}
