/*
 * Carries per-entry state shared by the manager's queues and tasks: the resources still to fetch,
 * those already handed out, and the retry count that sets the backoff delay.
 */
package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.view.AdSdkConfig;
import adcache.AdInfo2;
import adcache.CcId;
import db.MovieCacheRequest;
import storage.ResourceStorage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

public final class ResourceRequest {
    @NonNull
    public final MovieCacheRequest entry;
    @NonNull
    public final ResourceStorage storage;
    @NonNull
    public final AdSdkConfig config;

    @Nullable
    public final CcId fileInfo;
    /**
     * FIFO of resources still to download. scheduleNext takes from the front and skips ones
     * already complete in storage, and requeueWaiting appends in-flight ones at the back.
     */
    public final ArrayDeque<adcache.Resource> pendingRanges;
    public ArrayList<adcache.Resource> inFlightRanges;
    public final ArrayList completedRanges;
    public HashMap extraInfo;
    /**
     * Incremented by requeueWaiting; the smallest value among a queue's waiting requests sets that
     * queue's delay.
     */
    public int retryCount;
    public boolean cancelled;

    public ResourceRequest(
            @NonNull MovieCacheRequest entry,
            @NonNull ResourceStorage storage,
            @NonNull ArrayList<adcache.Resource> ranges,
            @NonNull AdSdkConfig config) {
        this.entry = entry;
        this.storage = storage;
        this.config = config;

        // copy the given list of ranges to the deque
        this.pendingRanges = new ArrayDeque();
        // The deque is filled from ranges in order, so later changes to the caller's list do not
        // affect it.
        this.pendingRanges.addAll(ranges);

        this.inFlightRanges = new ArrayList();
        this.completedRanges = new ArrayList();
        this.extraInfo = null;

        this.retryCount = 0;
        this.cancelled = false;
        AdInfo2 info2 = entry.getAdInfo();
        // fileInfo stays null when the entry has no ad info at construction time.
        if (info2 != null) {
            this.fileInfo = info2.ccId;
        } else {
            this.fileInfo = null;
        }
    }
}
