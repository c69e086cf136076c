/*
 * Handles the failed download of one resource range that may be shared by several requests. For
 * each request, the range is moved from completed back to in-flight, the error text is added to
 * that request's per-range list, and the request is placed in the waiting list of the queue that
 * matches its priority. scheduleNext then runs once with the failed task. A request that reaches
 * ten messages for one range is logged and cancelled, but it is still placed in a waiting list.
 */
package app.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import adcache.Resource;
import core.ErrorInfo;
import logging.ErrorLogger;

public final class FailureTask implements Runnable {
    public final AuxiliaryResourceDownloadManager owner;
    public final AuxiliaryResourceDownloadTask request;
    public final ErrorInfo error;

    public FailureTask(AuxiliaryResourceDownloadManager auxiliaryResourceDownloadManager, AuxiliaryResourceDownloadTask auxiliaryResourceDownloadTask, ErrorInfo errorInfo) {
        super();
        this.owner = auxiliaryResourceDownloadManager;
        this.request = auxiliaryResourceDownloadTask;
        this.error = errorInfo;
    }

    @Override
    public void run() {
        final AuxiliaryResourceDownloadTask request = this.request;
        final Iterator<ResourceRequest> iterator = request.requests.iterator();
        while (iterator.hasNext()) {
            final ResourceRequest resourceRequest = iterator.next();
            // Removing and then adding leaves the range marked in-flight for this request, whether
            // or not it had been counted as complete.
            resourceRequest.completedRanges.remove(request.range);
            resourceRequest.inFlightRanges.add(request.range);
            // Cancelled requests skip error collection but still go through the queue placement
            // below.
            if (!resourceRequest.cancelled) {
                // The map is created on first failure and keeps one list per range, so failures of
                // different ranges are counted separately.
                if (resourceRequest.extraInfo == null) {
                    resourceRequest.extraInfo = new HashMap<Resource, List<String>>();
                }
                if (!resourceRequest.extraInfo.containsKey(request.range)) {
                    resourceRequest.extraInfo.put(request.range, new ArrayList<String>());
                }
                final List<String> list = (List<String>) resourceRequest.extraInfo.get(request.range);
                list.add(String.format("[Download %s failed with DetailedError: %s]", request.range.url, ((Object)this.error).toString()));
                // After ten failures the collected errors are reported once and tracking stops.
                if (list.size() >= 10) {
                    // The logged message carries the retry count, the file info and the collected
                    // messages joined as "[m1,m2,...,]", with a trailing comma after the last one.
                    final Object[] array = new Object[3];
                    array[0] = resourceRequest.retryCount;
                    array[1] = resourceRequest.fileInfo;
                    final StringBuilder sb = new StringBuilder("[");
                    final Iterator<String> iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        sb.append(iterator2.next());
                        sb.append(",");
                    }
                    array[2] = sb.append("]").toString();
                    final String format = String.format("auxiliary resource cache download error is occurred %d times for ad %s. errors: %s", array);
                    resourceRequest.config.getClass();
                    ErrorLogger.log(format);
                    // With cancelled set, later failures skip this whole block, and clearing
                    // extraInfo drops the collected lists.
                    resourceRequest.cancelled = true;
                    resourceRequest.extraInfo = null;
                }
            }
            // Priority 1 selects slowQueue, 2 selects mediumQueue and 3 selects fastQueue; 0 or
            // any other value ends in a NullPointerException, so every request handled here must
            // carry a priority from 1 to 3.
            final int c = resourceRequest.entry.priority;
            this.owner.getClass();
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
                    backoffQueue = this.owner.fastQueue;
                }
                else {
                    backoffQueue = this.owner.mediumQueue;
                }
            }
            else {
                backoffQueue = this.owner.slowQueue;
            }
            // The request goes to the waiting list rather than the ready list; ClearTask and
            // GuardTask move waiting requests on through requeueWaiting when the manager turns
            // idle.
            backoffQueue.waitingRequests.add(resourceRequest);
        }
        // scheduleNext runs only after every request that shared the range has been placed.
        this.owner.scheduleNext(this.request);
    }
}
