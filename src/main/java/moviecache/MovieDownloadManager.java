/*
 * Queues movie resource downloads and runs at most two at a time, with one MovieResourceTask per
 * Resource key. Requests enter through submitRequest or addRequest, which attach a
 * MovieCacheWriter listener to a new or existing task. scheduleTasks then drops tasks with no
 * readable listener, starts DownloadJobs for the highest-ranked pending tasks, and arms a back-off
 * timer whose callback is onRetryTimer when nothing is active. A task's rank is the listener value
 * that AudioStateMapper.ordinal orders highest. The list fields have no lock of their own, while
 * each task's fields are guarded by that task's lock. handler is never assigned in this class, so
 * other code must set it before a timer is armed or a stopped task is restarted.
 */
package moviecache;

import ad.view.AdFormat;
import adcache.AdInfo2;
import adcache.Resource;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.cache.ConfigListener;

import java.util.ArrayList;

import config.SdkConfig;
import core.AudioStateMapper;
import download.DownloadCancelTask;
import download.DownloadJob;
import download.DownloadStartTask;
import network.DefaultHttpClient;
import result.ListenableResult;
import storage.CacheStorage;

public final class MovieDownloadManager implements ConfigListener {
    /**
     * Byte budget copied into each new task as its bufferSize. It starts at 250 * 1000 = 250000
     * and is replaced by onConfigChanged, but tasks that already exist keep the value they were
     * built with.
     */
    public int maxBufferSize;

    @Nullable
    public Handler handler;

    @Nullable
    public Object pendingToken;

    @NonNull
    public final HandlerThread downloadThread;

    @NonNull
    public final CacheStorage cacheStorage;

    @NonNull
    public final DefaultHttpClient requestFactory;

    /**
     * Upper bound on activeTasks.size() that scheduleTasks enforces, fixed at 2.
     */
    public final int maxConcurrent;

    @NonNull
    public ArrayList<MovieResourceTask> tasks;

    @NonNull
    public final ArrayList<MovieResourceTask> activeTasks;

    public MovieDownloadManager(
            @NonNull CacheStorage cacheStorage,
            @NonNull DefaultHttpClient requestFactory) {
        this.pendingToken = null;
        this.downloadThread = new HandlerThread("MovieResourceCacheDownloadManager");
        this.cacheStorage = cacheStorage;
        this.requestFactory = requestFactory;
        this.maxConcurrent = 2;
        this.tasks = new ArrayList<>();
        this.activeTasks = new ArrayList<>();
        this.maxBufferSize = 250 * 1000;
    }

    // Runs when the retry timer fires: a pending task whose listeners have the top priority
    // cancels the active downloads of lower priority, failed tasks go back to pending.
    public static void onRetryTimer(MovieDownloadManager manager) {
        // Clearing the token records that no retry timer is outstanding any more.
        manager.pendingToken = null;
        for (MovieResourceTask task : manager.tasks) {
            ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> listeners;
            synchronized (task.lock) {
                // The list is read under the lock but iterated outside it. This works because
                // addRequest swaps in a new list instead of mutating the old one.
                listeners = task.listeners;
            }
            // The rank starts at 1 and is raised to a listener's value whenever
            // AudioStateMapper.ordinal orders that value higher, so it ends as the highest-ordered
            // value among readable listeners. With no readable listener it stays 1. For readable
            // listeners A and B with ordinal(B) > ordinal(A) > ordinal(1), the rank ends as B's
            // value.
            int priority = 1;
            for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter wr : listeners) {
                if (!wr.isReadable()) {
                    continue;
                }
                int cached = wr.getCachedBytes();
                if (AudioStateMapper.ordinal(priority) - AudioStateMapper.ordinal(cached) < 0) {
                    priority = wr.getCachedBytes();
                }
            }
            // Only a task whose rank is exactly 3 and that still has a readable listener goes on
            // to the preemption step.
            if (priority != 3 || !task.hasPendingListeners()) {
                continue;
            }
            boolean pending;
            synchronized (task.lock) {
                pending = task.state == MovieResourceTask.PENDING;
            }
            if (!pending) {
                continue;
            }
            // Each active task whose own rank is not 3 and that is still DOWNLOADING gets a
            // DownloadCancelTask. The cancel is posted at the front of its job's queue, so it runs
            // before work already queued there.
            for (MovieResourceTask active : manager.activeTasks) {
                ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> activeListeners;
                synchronized (active.lock) {
                    activeListeners = active.listeners;
                }
                int activePriority = 1;
                for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter wr : activeListeners) {
                    if (!wr.isReadable()) {
                        continue;
                    }
                    int cached = wr.getCachedBytes();
                    if (AudioStateMapper.ordinal(activePriority) - AudioStateMapper.ordinal(cached) < 0) {
                        activePriority = wr.getCachedBytes();
                    }
                }
                if (activePriority != 3) {
                    DownloadJob job;
                    synchronized (active.lock) {
                        if (active.state != MovieResourceTask.DOWNLOADING) {
                            // This continue leaves the synchronized block and moves on to the next
                            // active task.
                            continue;
                        }
                        job = active.currentJob;
                    }
                    job.handler.postAtFrontOfQueue(new DownloadCancelTask(job));
                }
            }
            // Only the first qualifying pending task triggers cancellations.
            break;
        }
        // Each ERROR task becomes PENDING again and its retryCount grows by one, which doubles its
        // next back-off in scheduleTasks.
        for (MovieResourceTask task : manager.tasks) {
            synchronized (task.lock) {
                if (task.state == MovieResourceTask.ERROR) {
                    task.state = MovieResourceTask.PENDING;
                    task.retryCount++;
                }
            }
        }
        // scheduleTasks starts the reset tasks if slots are free, and re-arms the timer when
        // nothing is active.
        manager.scheduleTasks();
    }

    @Override
    public void onConfigChanged(@NonNull SdkConfig config) {
        // Only tasks created afterwards see the new size, since each task copies it in its
        // constructor.
        maxBufferSize = config.movieCacheConfig.bufferSize;
    }

    /**
     * Attaches request to the task for requestKey, creating that task from the entry's current
     * cached size if none exists, then reports the task's progress to the request through
     * startCaching. It returns success(false) when the request is not readable or the entry is
     * already complete, failure when the cached size cannot be read, and success(true) once the
     * listener is attached.
     */
    @NonNull
    public ListenableResult<Boolean> addRequest(
            @NonNull Resource requestKey,
            @NonNull com.elvovia.ad.internal.cache.CacheEntry cacheEntry,
            @NonNull com.elvovia.ad.internal.http.movcache.MovieCacheWriter request) {

        // only readable requests for entries that are not complete yet are handled here
        if ( ! request.isReadable() || cacheEntry.isComplete()) {
            return ListenableResult.success(false);
        }

        // reuse the task for this resource if there is one
        MovieResourceTask task = null;
        // A linear search by equals; the shown code creates tasks only in this method, so a key
        // maps to one task.
        for (MovieResourceTask tui : tasks) {
            if (tui.requestKey.equals(requestKey)) {
                task = tui;
                break;
            }
        }
        if (task == null) {
            ListenableResult<Integer> currentCacheSize = cacheEntry.getCachedSize();
            if ( ! currentCacheSize.isSuccess) {
                return ListenableResult.failure(currentCacheSize.error);
            }
            // The new task starts at the entry's cached size, so it resumes after the bytes
            // already stored.
            task = new MovieResourceTask(
                    requestKey, cacheEntry, currentCacheSize.value, requestFactory, this, maxBufferSize);
            tasks.add(task);
        }

        // isPaused serves as the request's priority flag here. Once any request of a task sets it,
        // the task's downloads start with a buffer size of 0 instead of bufferSize.
        boolean highPriority = request.isPaused();

        boolean isWaitingForRetry;
        boolean completed;
        int receivedBytes;
        synchronized (task.lock) {
            // copy the listener list, dropping listeners that are no longer readable
            ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> newListeners = new ArrayList<>();
            for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter li : task.listeners) {
                if (li.isReadable()) {
                    newListeners.add(li);
                }
            }
            newListeners.add(request);
            task.listeners = newListeners;
            if ( ! task.highPriority) {
                // a task is only ever upgraded to high priority
                task.highPriority = highPriority;
            }
            // State 3 is ERROR_WAITING_FOR_RETRY, which the task reaches when no listener needed
            // more data.
            isWaitingForRetry = task.state == 3;
            completed = task.completed;
            // requestedOffset, the count of bytes already stored, is what the request is told as
            // its starting point.
            receivedBytes = task.requestedOffset;
        }
        if ( ! isWaitingForRetry) {
            // A task that is not stopped only reports progress, with canReschedule false.
            request.startCaching(receivedBytes, completed, task.callbackHandle, false);
        } else {
            // For a stopped task, isCached decides whether this request still wants data from
            // receivedBytes on. If it does, the task returns to PENDING and a ScheduleRunnable is
            // posted; otherwise the request is told canReschedule true.
            if (request.isCached(receivedBytes)) {
                request.startCaching(receivedBytes, completed, task.callbackHandle, false);
                // the stopped task is needed again, so put it back into scheduling
                boolean restart = false;
                synchronized (task.lock) {
                    // The state is checked again under the lock because it may have changed since
                    // it was read above. Only the caller that makes the switch posts the restart.
                    if (task.state == MovieResourceTask.ERROR_WAITING_FOR_RETRY) {
                        task.state = MovieResourceTask.PENDING;
                        restart = true;
                    }
                }
                if (restart) {
                    // The restart is posted, not run directly, so scheduling runs on the handler's
                    // looper thread.
                    task.manager.handler.post(new ScheduleRunnable(task.manager, 0));
                }
            } else {
                request.startCaching(receivedBytes, completed, task.callbackHandle, true);
            }
        }
        return ListenableResult.success(true);
    }

    /**
     * Prunes dead tasks, fills free slots with the highest-ranked pending tasks, and arms a retry
     * timer when nothing is running.
     */
    public void scheduleTasks() {
        // remove tasks without readable listeners
        ArrayList<MovieResourceTask> newTasks = new ArrayList<>();
        // A task is kept only if it is not FINISHED and has at least one readable listener.
        // activeTasks is not filtered here.
        for (MovieResourceTask tui : tasks) {
            if (tui.hasPendingListeners()) {
                newTasks.add(tui);
            }
        }
        tasks = newTasks;

        // Each pass starts at most one task. A started task becomes DOWNLOADING and is not picked
        // again, so the loop ends when the slots are full or no PENDING task remains.
        while (activeTasks.size() < maxConcurrent) {
            MovieResourceTask nextResourceTask = null;
            for (MovieResourceTask tui : tasks) {
                boolean runnable;
                synchronized (tui.lock) {
                    runnable = tui.state == MovieResourceTask.PENDING;
                }
                if (!runnable) {
                    continue;
                }
                // pick the first pending task whose listeners have the highest priority
                if (nextResourceTask != null) {
                    ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> candidateListeners;
                    synchronized (tui.lock) {
                        candidateListeners = tui.listeners;
                    }
                    int candidatePriority = 1;
                    for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter wr : candidateListeners) {
                        if (!wr.isReadable()) {
                            continue;
                        }
                        int cached = wr.getCachedBytes();
                        if (AudioStateMapper.ordinal(candidatePriority) - AudioStateMapper.ordinal(cached) < 0) {
                            candidatePriority = wr.getCachedBytes();
                        }
                    }
                    ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> selectedListeners;
                    synchronized (nextResourceTask.lock) {
                        selectedListeners = nextResourceTask.listeners;
                    }
                    int selectedPriority = 1;
                    for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter wr : selectedListeners) {
                        if (!wr.isReadable()) {
                            continue;
                        }
                        int cached = wr.getCachedBytes();
                        if (AudioStateMapper.ordinal(selectedPriority) - AudioStateMapper.ordinal(cached) < 0) {
                            selectedPriority = wr.getCachedBytes();
                        }
                    }
                    // The candidate replaces the current choice only when its rank orders strictly
                    // higher, so on a tie the earlier task in the list wins.
                    if (AudioStateMapper.ordinal(candidatePriority) - AudioStateMapper.ordinal(selectedPriority) <= 0) {
                        continue;
                    }
                }
                nextResourceTask = tui;
            }

            if (nextResourceTask == null) {
                break;
            }
            int offset;
            boolean highPriority;
            synchronized (nextResourceTask.lock) {
                // If the state changed after selection, continue restarts the selection. That task
                // is no longer PENDING and will not be picked again.
                if (nextResourceTask.state != MovieResourceTask.PENDING) {
                    continue;
                }
                offset = nextResourceTask.requestedOffset;
                highPriority = nextResourceTask.highPriority;
            }
            // The new job is recorded as currentJob together with the DOWNLOADING state. Cancel
            // paths that read currentJob under the lock therefore find it.
            DownloadJob taskUi = new DownloadJob(nextResourceTask.requestKey, nextResourceTask, nextResourceTask.transport);
            synchronized (nextResourceTask.lock) {
                nextResourceTask.state = MovieResourceTask.DOWNLOADING;
                nextResourceTask.currentJob = taskUi;
            }
            taskUi.handler.post(
                    new DownloadStartTask(taskUi, offset, highPriority ? 0 : nextResourceTask.bufferSize));
            activeTasks.add(nextResourceTask);
        }
        // if no tasks are active, set a timer to retry failed tasks
        if (activeTasks.isEmpty()) {
            // Long.MAX_VALUE stays only when no ERROR task with a readable listener exists, and
            // then no timer is set.
            long delay = Long.MAX_VALUE;
            for (MovieResourceTask tui : tasks) {
                if (tui.hasPendingListeners() && tui.isError()) {
                    ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> listeners;
                    int retryCount;
                    synchronized (tui.lock) {
                        listeners = tui.listeners;
                        retryCount = tui.retryCount;
                    }
                    int priority = 1;
                    for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter wr : listeners) {
                        if (!wr.isReadable()) {
                            continue;
                        }
                        int cached = wr.getCachedBytes();
                        if (AudioStateMapper.ordinal(priority) - AudioStateMapper.ordinal(cached) < 0) {
                            priority = wr.getCachedBytes();
                        }
                    }
                    // base delay depends on the priority and doubles with each retry
                    long backOffBase;
                    // The base delay in milliseconds is chosen by the rank's ordinal: 200 for 2,
                    // 1000 for 1, and 15000 for 0 or any other ordinal.
                    switch (AudioStateMapper.ordinal(priority)) {
                        case 2:
                            backOffBase = 200;
                            break;
                        case 1:
                            backOffBase = 1000;
                            break;
                        case 0:
                        default:
                            backOffBase = 15000;
                            break;
                    }
                    // The doubling is capped at 10 shifts. With base 1000 and retryCount 3 the
                    // delay is 8000 ms, and a retryCount of 10 or more gives 1000 << 10 = 1024000
                    // ms. The shortest delay over all tasks wins.
                    delay = Math.min(delay, backOffBase << Math.min(retryCount, 10));
                }
            }
            if (delay != Long.MAX_VALUE) {
                pendingToken = new Object();
                handler.postDelayed(new RetryTimerRunnable(this, pendingToken), delay);
            }
        }
    }

    /**
     * Wraps a cache request in a MovieRequestListener and passes it to addRequest when the ad
     * still needs movie data. It returns success(false) in these cases: the request is inactive,
     * has no ad info or the wrong kind of ad, its entry is complete, or the entry already holds
     * the prefetch size. It returns failure when the cached size cannot be read.
     */
    @NonNull
    public static ListenableResult submitRequest(
            @NonNull MovieDownloadManager _this,
            @NonNull db.MovieCacheRequest entry) {
        AdInfo2 adInfo = entry.getAdInfo();
        // only active movie ads of type 1 (width 1: the full-cache player, as the ad check reads it) whose cache mode is not 3 are submitted
        if (adInfo == null
            || ! entry.isActive()
            || adInfo.format != AdFormat.MOVIE
            || adInfo.width != 1
            || adInfo.cacheMode == 3) {
            return ListenableResult.success(false);
        }
        CacheStorage cacheStorage = _this.cacheStorage;
        Resource requestKey = adInfo.resource;
        com.elvovia.ad.internal.cache.CacheEntry cacheEntry =
                cacheStorage.getEntry(requestKey);
        if (cacheEntry.isComplete()) {
            return ListenableResult.success(false);
        }
        // The size is read here as well as in addRequest, because the prefetch check below needs
        // it.
        ListenableResult<Integer> cur = cacheEntry.getCachedSize();
        if ( ! cur.isSuccess) {
            return ListenableResult.failure(cur.error);
        }

        // in cache mode 2 with a prefetch setting, nothing is submitted once the prefetch size is cached
        if (adInfo.format != AdFormat.MOVIE
            || adInfo.cacheMode != 2
            || adInfo.prefetch == null
            || cur.value < adInfo.prefetch.size) {
            MovieRequestListener listener = new MovieRequestListener();
            listener.entry = entry;
            return _this.addRequest(requestKey, cacheEntry, listener);
        }
        return ListenableResult.success(false);
    }
}
