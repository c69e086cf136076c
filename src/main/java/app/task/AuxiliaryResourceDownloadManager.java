/*
 * Schedules downloads of the extra resources that belong to cached ads. createRequest turns a
 * cache entry into a ResourceRequest. scheduleNext drains three BackoffQueue instances, fast
 * first, then medium, then slow, into at most three AuxiliaryResourceDownloadTask objects, each
 * bound to one resource. A request for a resource that already has a running task joins that task
 * instead of starting a second download. When nothing is active, a delayed GuardTask is posted on
 * handler. resumeOrStop either cancels running low-priority work when fast requests are ready, or
 * requeues every waiting request and schedules again. The queues, activeTasks and idle are not
 * guarded by any lock in this class.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ad.view.AdFormat;
import ad.view.AdSdkConfig;
import adcache.AdInfo2;
import adcache.Resource;
import core.ErrorCode;
import core.ErrorInfo;
import db.MovieCacheRequest;
import download.DownloadCancelTask;
import download.DownloadJob;
import download.DownloadStartTask;
import network.DefaultHttpClient;
import result.ListenableResult;
import storage.ResourceStorage;

// キャッシュの再開/一時停止/キャンセルを行います
public final class AuxiliaryResourceDownloadManager {
    @NonNull
    public final HandlerThread downloadThread = new HandlerThread("AuxiliaryResourceCacheDownloadManager");
    /**
     * Must be set before scheduleNext reaches its delayed-wakeup branch and before tasks post
     * QueueTask, FailureTask or PlaybackTask, because all of them post through it without a null
     * check.
     */
    @Nullable
    public Handler handler;

    @NonNull
    public final AdSdkConfig config;
    @NonNull
    public final ResourceStorage storage;
    @NonNull
    public final DefaultHttpClient loader;
    /**
     * Upper bound on activeTasks. A task is counted even if it failed to start, and it is only
     * removed when it is passed back to scheduleNext as finishedTask.
     */
    public final int maxConcurrent;
    /**
     * Identity of the latest posted GuardTask; it is replaced on each post and cleared by
     * resumeOrStop.
     */
    @Nullable
    public Object scheduledToken;

    /**
     * Set by resumeOrStop before it requeues waiting requests, and cleared whenever scheduleNext
     * ends with no active task. While it is set, a later resumeOrStop with ready fast requests
     * cancels tasks instead of requeueing.
     */
    public boolean idle;
    public final BackoffQueue slowQueue;
    public final BackoffQueue mediumQueue;
    public final BackoffQueue fastQueue;

    /**
     * Tasks counted against maxConcurrent; each owns one resource and the requests that wait for
     * it.
     */
    public final ArrayList<AuxiliaryResourceDownloadTask> activeTasks;

    public AuxiliaryResourceDownloadManager(
            @NonNull AdSdkConfig config,
            @NonNull ResourceStorage storage,
            @NonNull DefaultHttpClient loader) {
        this.config = config;
        this.storage = storage;
        this.loader = loader;

        this.maxConcurrent = 3;
        this.scheduledToken = null;
        this.idle = false;
        this.activeTasks = new ArrayList<>();
        // Base retry delays are 30000 ms for slow, 3000 ms for medium and 500 ms for fast.
        this.slowQueue  = new BackoffQueue(30000L);
        this.mediumQueue = new BackoffQueue(3000L);
        this.fastQueue = new BackoffQueue(500L);
    }

    /**
     * Returns null when the entry has no ad info or no resource is left after filtering, so
     * callers must check the result before queueing it. Only a MOVIE ad skips the bonusData entry
     * equal to adInfo.resource; other formats keep every entry, including that one.
     */
    public static ResourceRequest createRequest(AuxiliaryResourceDownloadManager self, MovieCacheRequest entry) {
        AdInfo2 adInfo = entry.getAdInfo();
        if (adInfo != null) {
            // ignore the main file here
            ArrayList resources = new ArrayList();
            for (Resource resource: adInfo.bonusData) {
                if (resource.equals(adInfo.resource) && adInfo.format == AdFormat.MOVIE) {
                    // ignore the main file
                    continue;
                } else {
                    resources.add(resource);
                }
            }
            if (!resources.isEmpty()) {
                return new ResourceRequest(entry, self.storage, resources, self.config);
            }
        }
        return null;
    }

    public final void scheduleNext(@Nullable AuxiliaryResourceDownloadTask finishedTask) {
        if (finishedTask != null) {
            activeTasks.remove(finishedTask);
        }

        // get as many tasks from queues as possible. higher priority queues are treated first
        while(this.activeTasks.size() < this.maxConcurrent) {
            // pick a request from the queue. Higher priority queues have precedence.
            BackoffQueue currentQueue;
            // Priority is strict: slow requests are served only when neither fast nor medium has
            // anything ready.
            if (!this.fastQueue.readyRequests.isEmpty()) {
                currentQueue = this.fastQueue;
            } else if (!this.mediumQueue.readyRequests.isEmpty()) {
                currentQueue = this.mediumQueue;
            } else if (!this.slowQueue.readyRequests.isEmpty()) {
                currentQueue = this.slowQueue;
            } else {
                currentQueue = null;
            }
            if (currentQueue == null) {
                break;
            }

            // take the next uncached resource of the request at the head of the queue
            ResourceRequest request = currentQueue.readyRequests.peekFirst();
            Resource range = null;
            // An inactive entry yields no range, so the whole request is dropped from the queue
            // together with its remaining ranges.
            if (request.entry.isActive()) {
                do {
                    if (request.pendingRanges.isEmpty()) {
                        break;
                    }
                    range = request.pendingRanges.pollFirst();
                    // Ranges whose cache item is complete are dropped and the next pending
                    // range is tried.
                    if (request.storage.getCacheItem(range).isComplete()) {
                        range = null;
                        continue;
                    }
                    // The taken range is recorded in completedRanges when it is handed out, before
                    // any download has run.
                    request.completedRanges.add(range);
                    break;
                } while(true);
            }
            if (range == null) {
                currentQueue.readyRequests.pollFirst();
                continue; // try again
            }

            // add the request to existing active task or create a new task
            boolean added = false;
            // Tasks are matched by range equality, so two requests that need the same resource
            // share one download, and the loop continues without growing activeTasks.
            for (AuxiliaryResourceDownloadTask activeTask: this.activeTasks) {
                if (activeTask.range.equals(range)) {
                    activeTask.requests.add(request);
                    added = true;
                    break;
                }
            }
            if (!added) {
                Resource resource = range;
                com.elvovia.ad.internal.cache.CacheEntry cacheItem = this.storage.getCacheItem(resource);
                AuxiliaryResourceDownloadTask task = new AuxiliaryResourceDownloadTask(
                        resource,
                        cacheItem,
                        request,
                        this.loader,
                        this);
                ErrorInfo startErrorInfo = null;
                synchronized (task.lock) {
                    if (task.pendingTask != null) {
                        startErrorInfo = new ErrorInfo(ErrorCode.AUXILIARY_RESOURCE_CACHE_DOWNLOADER_START_TWICE, null, null, null);
                    }
                }
                if (startErrorInfo != null) {
                    task.fail(startErrorInfo);
                } else {
                    // The cached size becomes expectedSize and the starting length for the
                    // downloader.
                    ListenableResult<Integer> sizeResult = cacheItem.getCachedSize();
                    // If the size read fails, the task is failed but still added to activeTasks
                    // below, so it keeps its slot until it is passed back.
                    if (!sizeResult.isSuccess) {
                        task.fail(sizeResult.error);
                    } else {
                        int loadSize = sizeResult.value;
                        DownloadJob loaderTask = new DownloadJob(resource, task, task.writerFactory);
                        synchronized (task.lock) {
                            task.pendingTask = loaderTask;
                            task.expectedSize = loadSize;
                        }
                        // The start task receives loadSize. The same value is stored in
                        // expectedSize, which onStatus and onProgress compare against.
                        loaderTask.handler.post(new DownloadStartTask(loaderTask, loadSize, 0));
                    }
                }
                this.activeTasks.add(task);
            }
        }

        // A wakeup is armed only when activeTasks is empty; no GuardTask is posted while any task
        // is running.
        if (this.activeTasks.size() == 0) {
            this.idle = false;

            // next wakeup, taken from the first queue that has waiting requests
            if (!this.fastQueue.waitingRequests.isEmpty()) {
                // Only one wakeup is armed, using the delay of the highest-priority queue that has
                // waiting requests. For example, fast waiting requests whose lowest retryCount is
                // 2 give 500 << 2 = 2000 ms. If no queue has waiting requests, nothing is posted.
                final Object token = new Object();
                this.scheduledToken = token;
                this.handler.postDelayed(
                        new GuardTask(0, this, token),
                        this.fastQueue.computeDelay());
            } else if (!this.mediumQueue.waitingRequests.isEmpty()) {
                final Object token = new Object();
                this.scheduledToken = token;
                this.handler.postDelayed(
                        new GuardTask(0, this, token),
                        this.mediumQueue.computeDelay());
            } else if (!this.slowQueue.waitingRequests.isEmpty()) {
                final Object token = new Object();
                this.scheduledToken = token;
                this.handler.postDelayed(
                        new GuardTask(0, this, token),
                        this.slowQueue.computeDelay());
            }
        }
    }

    public static void resumeOrStop(AuxiliaryResourceDownloadManager self) {
        // Clearing scheduledToken first means the token held by any earlier GuardTask no longer
        // matches this field.
        self.scheduledToken = null;
        // When already idle with fast requests ready, each task serving no priority-3 request gets
        // a cancel posted at the front of its download handler. The dispatched flag limits every
        // task to one cancel. When idle is set and no fast request is ready, the call only clears
        // the token.
        if (self.idle && !self.fastQueue.readyRequests.isEmpty()) {
            for (AuxiliaryResourceDownloadTask activeTask : self.activeTasks) {
                boolean contains = false;
                for (ResourceRequest request : activeTask.requests) {
                    if (request.entry.priority == 3) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    DownloadJob loaderTask;
                    synchronized (activeTask.lock) {
                        if (activeTask.dispatched) {
                            continue;
                        }
                        loaderTask = activeTask.pendingTask;
                        activeTask.dispatched = true;
                    }
                    if (loaderTask != null) {
                        loaderTask.handler.postAtFrontOfQueue(new DownloadCancelTask(loaderTask));
                    }
                }
            }
            return;
        }
        // The requeue order does not affect priority, since each queue refills only itself;
        // scheduleNext still picks from fast first.
        if (!self.idle) {
            self.idle = true;
            self.slowQueue.requeueWaiting();
            self.mediumQueue.requeueWaiting();
            self.fastQueue.requeueWaiting();
            self.scheduleNext(null);
        }
    }
}
