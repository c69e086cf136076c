/*
 * Downloads one movie resource into its cache entry and passes the new bytes to its listeners,
 * driven by FetchListener, StorageWriter and cache-entry callbacks. The manager moves the state
 * from PENDING to DOWNLOADING. The callbacks then move it on to PENDING, ERROR,
 * ERROR_WAITING_FOR_RETRY or FINISHED, and end by posting a TaskFinishedRunnable to the manager's
 * handler or by chaining a new DownloadJob. Shared fields are read and written under lock, while
 * writer release, listener calls and posts happen outside it.
 */
package moviecache;

import adcache.Resource;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.storage.StorageWriter;

import java.util.ArrayList;

import core.ErrorCode;
import core.ErrorInfo;
import download.DownloadCancelTask;
import download.DownloadJob;
import download.DownloadStartTask;
import network.DefaultHttpClient;
import network.HttpClient;
import result.ListenableResult;

public final class MovieResourceTask implements com.elvovia.ad.internal.http.client.FetchListener, StorageWriter.Listener, com.elvovia.ad.internal.cache.CacheEntry.FinishListener {
    @NonNull
    public final Resource requestKey;

    @NonNull
    public final com.elvovia.ad.internal.cache.CacheEntry cacheEntry;

    @NonNull
    public final HttpClient transport;

    @NonNull
    public final MovieDownloadManager manager;

    @NonNull
    public final MovieTaskCallback callbackHandle;

    /**
     * Initial buffer size given to DownloadStartTask when the task is not high priority.
     */
    public final int bufferSize;

    @NonNull
    public final Object lock;

    @Nullable
    public DownloadJob currentJob;

    @Nullable
    public StorageWriter storageWriter;

    @NonNull
    public ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> listeners;

    // set when the current response reaches the end of the data
    public boolean finishRequested;

    /**
     * Raised by onRetryTimer each time the task is reset from ERROR; it sets the shift of the
     * back-off in scheduleTasks.
     */
    public int retryCount;

    /**
     * Set once any request reports isPaused true, and never cleared.
     */
    public boolean highPriority;

    // number of bytes already stored in the cache entry
    public int requestedOffset;

    // whether the cache entry is complete
    public boolean completed;

    // number of bytes received in the current response
    public int receivedBytes;

    /**
     * Holds one of the constants declared below.
     */
    public int state;

    public MovieResourceTask(
            @NonNull Resource requestKey,
            @NonNull com.elvovia.ad.internal.cache.CacheEntry cacheEntry,
            int currentCacheSize,
            @NonNull DefaultHttpClient requestFactory,
            @NonNull MovieDownloadManager manager,
            int bufferSize) {
        this.requestKey = requestKey;
        this.cacheEntry = cacheEntry;
        this.transport = requestFactory;
        this.manager = manager;
        this.bufferSize = bufferSize;
        this.lock = new Object();
        this.currentJob = null;
        this.storageWriter = null;
        this.listeners = new ArrayList<>();
        this.finishRequested = false;
        this.retryCount = 0;
        this.highPriority = false;
        this.requestedOffset = currentCacheSize;
        this.completed = cacheEntry.isComplete();
        // A task for an entry that is already complete is FINISHED and is never scheduled.
        this.state = this.completed ? FINISHED : PENDING;
        this.callbackHandle = new MovieTaskCallback(this);
    }

    // waiting to be scheduled
    public static final int PENDING = 1;
    // a download job is running
    public static final int DOWNLOADING = 2;
    // the download stopped because no listener needed more data
    public static final int ERROR_WAITING_FOR_RETRY = 3;
    // the cache entry is complete
    public static final int FINISHED = 4;
    // the download failed; moved back to PENDING by the retry timer
    public static final int ERROR = 5;

    @Override
    public void onOpen() {
        StorageWriter writer;
        synchronized(lock) {
            currentJob = null;
            writer = storageWriter;
            storageWriter = null;
            if (state == DOWNLOADING) {
                state = PENDING;
            }
        }
        // release the writer outside of the lock
        if (writer != null) {
            writer.release();
        }
        manager.handler.post(new TaskFinishedRunnable(manager, this));
    }

    @Override
    public void onStarted() { }

    @Override
    public void onError(@NonNull ErrorInfo errorInfo) {
        StorageWriter writer;
        synchronized(lock) {
            currentJob = null;
            writer = storageWriter;
            storageWriter = null;
        }
        // release the writer outside of the lock
        if (writer != null) {
            writer.release();
        }
        synchronized(lock) {
            state = ERROR;
        }
        manager.handler.post(new TaskFinishedRunnable(manager, this));
    }

    @Override
    public void onComplete() {
        ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> listeners2;
        boolean finishRequested2;
        int requestedOffset2;
        StorageWriter writer2;
        boolean highPriority2;

        synchronized(lock) {
            // Completions for a task no longer DOWNLOADING are ignored, such as one already set to
            // ERROR by onStatus or onProgress.
            if (state != DOWNLOADING) {
                return;
            }
            listeners2 = listeners;
            finishRequested2 = finishRequested;
            requestedOffset2 = requestedOffset;
            writer2 = storageWriter;
            highPriority2 = highPriority;
            if (finishRequested2) {
                state = FINISHED;
                completed = true;
                currentJob = null;
                storageWriter = null;
            }
        }
        // the whole data was downloaded: notify the listeners and finish the cache entry
        if (finishRequested2) {
            if (writer2 != null) {
                writer2.release();
            }
            for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter li : listeners2) {
                li.flush();
            }
            // Unlike the other outcomes, this branch posts no TaskFinishedRunnable.
            cacheEntry.handler.post(new com.elvovia.ad.internal.cache.CacheFinishTask(cacheEntry, this));
            return;
        }
        // continue downloading if a listener still needs more data
        for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter li : listeners2) {
            // The first readable listener that still wants data from requestedOffset2 keeps the
            // task DOWNLOADING with a fresh job starting at that offset.
            if (li.isReadable() && li.isCached(requestedOffset2)) {
                DownloadJob taskUi = new DownloadJob(requestKey, this, transport);
                synchronized (lock) {
                    currentJob = taskUi;
                }

                int initialBufferSize = highPriority2 ?
                        0 : bufferSize;
                taskUi.handler.post(new DownloadStartTask(
                        taskUi,
                        requestedOffset2,
                        initialBufferSize));
                return;
            }
        }
        // no listener needs more data: stop the task
        synchronized (lock) {
            // A stopped task stays out of scheduling until addRequest brings a listener that wants
            // data and moves it back to PENDING.
            state = ERROR_WAITING_FOR_RETRY;
            currentJob = null;
            storageWriter = null;
        }

        if (writer2 != null) {
            writer2.release();
        }
        for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter li : listeners2) {
            li.close();
        }
        this.manager.handler.post(new TaskFinishedRunnable(this.manager, this));
    }

    @Override
    public void onCancel() {
        synchronized (lock) {
            finishRequested = true;
            receivedBytes = 0;
        }
    }

    @Override
    public void onStatus(int code) {
        synchronized(lock) {
            if (requestedOffset >= code) {
                finishRequested = true;
                return;
            }
        }
        // the response starts beyond the cached data: cancel the download job
        synchronized (lock) {
            state = ERROR;
        }
        DownloadJob job;
        synchronized(lock) {
            job = currentJob;
        }
        if (job != null) {
            job.handler.postAtFrontOfQueue(new DownloadCancelTask(job));
        }
    }

    @Override
    public void onProgress(int receivedBytes, int fetchedBytes, int contentLength) {
        ErrorInfo err = null;
        synchronized (this.lock) {
            if (this.requestedOffset < receivedBytes) {
                err = new ErrorInfo(ErrorCode.MOVIE_CACHE_PROGRESSIVE_DOWNLOADER_DISCONTINUOUS_RESPONSE_DATA, null, null, null);
            }
            // the response reaches the end of the data
            this.finishRequested = fetchedBytes + 1 == contentLength;
            this.receivedBytes = receivedBytes;
        }
        if (err != null) {
            synchronized (this.lock) {
                this.state = ERROR;
            }
            DownloadJob job;
            synchronized(this.lock) {
                job = this.currentJob;
            }
            if (job != null) {
                job.handler.postAtFrontOfQueue(new DownloadCancelTask(job));
            }
        }
    }

    @Override
    public void onData(@NonNull byte[] data, int length) {
        StorageWriter writer;
        ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> listeners2;
        int receivedBytes2;
        int requestedOffset2;
        synchronized(this.lock) {
            receivedBytes2 = this.receivedBytes;
            requestedOffset2 = this.requestedOffset;
            receivedBytes2 += length;
            this.receivedBytes = receivedBytes2;
            // this segment is already cached
            if (receivedBytes2 <= requestedOffset2) {
                return;
            }
            writer = this.storageWriter;
            // requestedOffset advances under the lock before the write is posted.
            this.requestedOffset = receivedBytes2;
            listeners2 = this.listeners;
        }
        // open a storage writer if there is none yet
        if (writer == null) {
            ListenableResult<StorageWriter> ss =
                    this.cacheEntry.openWriter(requestedOffset2, this);
            if ( ! ss.isSuccess) {
                this.onStorageError(ss.error);
                return;
            }
            writer = ss.value;
            synchronized (this.lock) {
                this.storageWriter = writer;
            }
        }
        // skip the part of the segment that is already cached
        int offset = requestedOffset2 - (receivedBytes2 - length);
        writer.handler.post(new com.elvovia.ad.internal.storage.WriteTask(writer, data, offset, length - offset));
        for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter li : listeners2) {
            li.writeData(data, offset, length - offset, requestedOffset2);
        }
    }

    @Override
    public void onCacheError(@NonNull ErrorInfo err) {
        synchronized (this.lock) {
            this.state = ERROR;
        }
        this.manager.handler.post(new TaskFinishedRunnable(manager, this));
    }

    @Override
    public void onStorageError(@NonNull ErrorInfo errorInfo) {
        synchronized (this.lock) {
            this.state = ERROR;
        }
        // cancel the running download job
        DownloadJob job;
        synchronized(this.lock) {
            job = this.currentJob;
        }
        if (job != null) {
            job.handler.postAtFrontOfQueue(new DownloadCancelTask(job));
        }
    }

    @Override
    public void onCacheFinished() {
        this.manager.handler.post(new TaskFinishedRunnable(this.manager, this));
    }

    /**
     * Returns false for a FINISHED task or when no listener is readable. The manager uses it to
     * prune tasks and to gate preemption and retries.
     */
    public boolean hasPendingListeners() {
        ArrayList<com.elvovia.ad.internal.http.movcache.MovieCacheWriter> listeners2;
        synchronized(this.lock) {
            if (this.state == FINISHED) {
                return false;
            }
            listeners2 = this.listeners;
        }
        for (com.elvovia.ad.internal.http.movcache.MovieCacheWriter li : listeners2) {
            if (li.isReadable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isError() {
        synchronized(this.lock) {
            return this.state == ERROR;
        }
    }
}
