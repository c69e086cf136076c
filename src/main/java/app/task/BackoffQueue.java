/*
 * Holds the requests of one priority level, split into a FIFO deque ready for scheduling and a set
 * waiting for retry, and computes an exponential retry delay from a base value.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

public final class BackoffQueue {
    // requests ready to be scheduled
    public final ArrayDeque<ResourceRequest> readyRequests;
    // requests waiting for the next backoff
    public HashSet<ResourceRequest> waitingRequests;
    public final long baseDelayMs;

    public BackoffQueue(long baseDelayMs) {
        this.baseDelayMs = baseDelayMs;
        this.readyRequests = new ArrayDeque<>();
        this.waitingRequests = new HashSet<>();
    }

    /**
     * For example, base 500 with lowest retryCount 3 gives 4000 ms. The shift is capped at 10, and
     * an empty set also uses 10, giving 500 << 10 = 512000 ms.
     */
    public final long computeDelay() {
        int minRetry = 10;
        if (!this.waitingRequests.isEmpty()) {
            for (ResourceRequest request : this.waitingRequests) {
                minRetry = Math.min(minRetry, request.retryCount);
            }
        }
        return this.baseDelayMs << minRetry;
    }

    public final void requeueWaiting() {
        // Each request gets one more retry, and its in-flight ranges move to the back of
        // pendingRanges before the request rejoins readyRequests.
        for (ResourceRequest request : this.waitingRequests) {
            request.retryCount++;
            // re-enter pending ranges
            for (adcache.Resource deferred : request.inFlightRanges) {
                request.pendingRanges.addLast(deferred);
            }
            request.inFlightRanges = new ArrayList();
            this.readyRequests.addLast(request);
        }
        this.waitingRequests = new HashSet();
    }
}
