/*
 * Receives the download callbacks for one resource and writes the body into its CacheEntry,
 * reporting back by posting QueueTask, PlaybackTask or FailureTask on the manager's handler.
 * Starting a download sets pendingTask and expectedSize. onProgress opens a StorageWriter at the
 * reported offset, and onData hands each chunk to that writer's handler. onComplete releases the
 * writer and either posts CacheFinishTask or requeues the task. The mutable fields are read and
 * written under lock, while writer release, failure reports and cancels happen outside it. fail is
 * the only place that sets terminated; once it is set, no further QueueTask or PlaybackTask is
 * posted.
 */
package app.task;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.cache.CacheFinishTask;
import com.elvovia.ad.internal.http.client.FetchListener;
import com.elvovia.ad.internal.storage.StorageWriter;
import com.elvovia.ad.internal.storage.WriteTask;

import java.util.ArrayList;

import adcache.Resource;
import core.ErrorCode;
import core.ErrorInfo;
import download.DownloadCancelTask;
import download.DownloadJob;
import network.DefaultHttpClient;
import network.HttpClient;
import result.ListenableResult;

// ResourceDownloaderからのデータ受信とキャッシュへの書き込みを行います
public final class AuxiliaryResourceDownloadTask implements FetchListener, StorageWriter.Listener, CacheEntry.FinishListener {

    /**
     * Every request that asked for range while this task was active. The first comes from the
     * constructor, and scheduleNext appends later ones.
     */
    @NonNull
    public final ArrayList<ResourceRequest> requests;

    @NonNull
    public final Resource range;
    @NonNull
    public final CacheEntry cacheItem;
    @NonNull
    public final HttpClient writerFactory;
    @NonNull
    public final AuxiliaryResourceDownloadManager manager;

    @NonNull
    public final Object lock;

    /**
     * The running download job. onOpen, onError and onComplete clear it, and the error paths read
     * it before fail so they can post a cancel to it.
     */
    public DownloadJob pendingTask;
    public StorageWriter writer;
    /**
     * Cached byte count at start. onStatus requires the reported value to equal it, and onProgress
     * rejects a previous length above it.
     */
    public int expectedSize;
    /**
     * Decides in onComplete between finishing the cache entry and requeueing the task.
     */
    public boolean completed;
    /**
     * Set by the manager's resumeOrStop when it posts a cancel, so each task receives at most one
     * such cancel.
     */
    public boolean dispatched;
    public boolean terminated;

    public AuxiliaryResourceDownloadTask(
            @NonNull Resource range,
            @NonNull CacheEntry cacheItem,
            @NonNull ResourceRequest request,
            @NonNull DefaultHttpClient loader,
            @NonNull AuxiliaryResourceDownloadManager manager) {
        this.range = range;
        this.cacheItem = cacheItem;
        this.requests = new ArrayList();
        this.requests.add(request);
        this.writerFactory = loader;
        this.manager = manager;

        this.lock = new Object();
        this.pendingTask = null;
        this.writer = null;
        this.expectedSize = 0;
        this.completed = false;
        this.dispatched = false;
        this.terminated = false;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onStatus(int i) {
        // For example, expectedSize 4096 with status 4096 marks the task completed, while status
        // 4000 fails it with a size mismatch.
        boolean isCompleted = false;
        synchronized (this.lock) {
            if (this.expectedSize == i) {
                this.completed = true;
                isCompleted = true;
            }
        }
        if (!isCompleted) {
            this.fail(new ErrorInfo(ErrorCode.AUXILIARY_RESOURCE_CACHE_RANGE_RESPONSE_ERROR_MISMATCH_DOWNLOADED_FILE_SIZE, null, null, null));
        }
    }

    @Override
    public final void onCancel() {
        // The writer is opened at offset 0 and completed is set, so a later onComplete finishes
        // the cache entry instead of requeueing.
        ListenableResult<StorageWriter> writerResult = this.cacheItem.openWriter(0, this);
        if (!writerResult.isSuccess) {
            this.fail(writerResult.error);
            return;
        }
        synchronized (this.lock) {
            this.writer = writerResult.value;
            this.completed = true;
        }
    }

    @Override
    public final void onOpen() {
        // pendingTask and writer are cleared before the requeue through QueueTask, so the requeued
        // task keeps no stale writer.
        StorageWriter existingWriter = null;
        synchronized (this.lock) {
            this.pendingTask = null;
            existingWriter = this.writer;
            this.writer = null;
        }
        // The writer is released outside the lock, so the lock is never held across it.
        if (existingWriter != null) {
            existingWriter.release();
        }
        synchronized (this.lock) {
            if (this.terminated) {
                return; // the task has already terminated
            }
        }
        this.manager.handler.post(new QueueTask(this.manager, this));
    }

    @Override
    public final void onProgress(int previousHttpResponseBodyContentLength, int newRangeContentLength, int newContentLength) {
        ErrorInfo progressErrorInfo = null;
        synchronized (this.lock) {
            // New data must not start past the cached end. For example, expectedSize 1000 with a
            // previous length of 1200 would leave a gap, so the task fails and its job is
            // cancelled.
            if (this.expectedSize < previousHttpResponseBodyContentLength) {
                progressErrorInfo = new ErrorInfo(ErrorCode.AUXILIARY_RESOURCE_CACHE_DISCONTINUOUS_RESPONSE_DATA, null, null, null);
            }
        }
        if (progressErrorInfo != null) {
            DownloadJob pendingTaskToCancel;
            synchronized (this.lock) {
                pendingTaskToCancel = this.pendingTask;
            }
            this.fail(progressErrorInfo);
            // The cancel is posted after fail, so callbacks triggered by the cancel already find
            // terminated set.
            if (pendingTaskToCancel != null) {
                pendingTaskToCancel.handler.postAtFrontOfQueue(new DownloadCancelTask(pendingTaskToCancel));
            }
            return;
        }
        ListenableResult<StorageWriter> writerResult = this.cacheItem.openWriter(previousHttpResponseBodyContentLength, this);
        if (!writerResult.isSuccess) {
            this.fail(writerResult.error);
            return;
        }
        synchronized (this.lock) {
            this.writer = writerResult.value;
            // For example, newRangeContentLength 999 with newContentLength 1000 marks the task
            // completed, while 499 with 1000 leaves it false and onComplete requeues the task.
            this.completed = newRangeContentLength + 1 == newContentLength;
        }
    }

    @Override
    public final void onData(@NonNull byte[] dataStore, int dataStoreSize) {
        StorageWriter currentWriter;
        boolean writerIsNull = false;
        synchronized (this.lock) {
            currentWriter = this.writer;
            if (currentWriter == null) {
                writerIsNull = true;
            }
        }
        // Data that arrives before a writer exists, or after onOpen, onError or onComplete cleared
        // it, fails the task and cancels the job.
        if (writerIsNull) {
            ErrorInfo writeDataErrorInfo = new ErrorInfo(ErrorCode.AUXILIARY_RESOURCE_CACHE_RECEIVE_DATA_UNEXPECTED_WRITER_CLOSE, null, null, null);
            DownloadJob pendingTaskToCancel;
            synchronized (this.lock) {
                pendingTaskToCancel = this.pendingTask;
            }
            this.fail(writeDataErrorInfo);
            if (pendingTaskToCancel != null) {
                pendingTaskToCancel.handler.postAtFrontOfQueue(new DownloadCancelTask(pendingTaskToCancel));
            }
            return;
        }
        // The write runs on the writer's own handler, covering dataStoreSize bytes from index 0,
        // so this callback returns without writing to storage itself.
        currentWriter.handler.post(new WriteTask(currentWriter, dataStore, 0, dataStoreSize));
    }

    @Override
    public final void onStorageError(@NonNull ErrorInfo errorInfo) {
        DownloadJob pendingTaskToCancel_;
        synchronized (this.lock) {
            pendingTaskToCancel_ = this.pendingTask;
        }
        // Storage failures follow the same order as the other error paths: fail first, then cancel
        // the job.
        this.fail(errorInfo);
        if (pendingTaskToCancel_ != null) {
            pendingTaskToCancel_.handler.postAtFrontOfQueue(new DownloadCancelTask(pendingTaskToCancel_));
        }
    }

    /**
     * Unlike onCacheError and onStorageError, no cancel is posted; pendingTask and writer are only
     * cleared.
     */
    @Override
    public final void onError(@NonNull ErrorInfo errorInfo) {
        StorageWriter existingWriter = null;
        synchronized (this.lock) {
            this.pendingTask = null;
            existingWriter = this.writer;
            this.writer = null;
        }
        if (existingWriter != null) {
            existingWriter.release();
        }
        this.fail(errorInfo);
    }

    @Override
    public final void onCacheFinished() {
        synchronized (this.lock) {
            if (this.terminated) {
                return;
            }
        }
        // Skipped once terminated, so a task that has already posted FailureTask does not also
        // post PlaybackTask.
        this.manager.handler.post(new PlaybackTask(0, this.manager, this));
    }

    @Override
    public final void onCacheError(@NonNull ErrorInfo errorInfo) {
        DownloadJob pendingTaskToCancel_;
        synchronized (this.lock) {
            pendingTaskToCancel_ = this.pendingTask;
        }
        this.fail(errorInfo);
        if (pendingTaskToCancel_ != null) {
            pendingTaskToCancel_.handler.postAtFrontOfQueue(new DownloadCancelTask(pendingTaskToCancel_));
        }
    }

    @Override
    public final void onComplete() {
        StorageWriter existingWriter_;
        boolean isCompleted;
        synchronized (this.lock) {
            this.pendingTask = null;
            existingWriter_ = this.writer;
            this.writer = null;
            isCompleted = this.completed;
        }
        if (existingWriter_ != null) {
            existingWriter_.release();
        }
        // completed comes from onCancel, a matching size in onStatus, or the range reaching the end;
        // otherwise the task is requeued unless terminated.
        if (isCompleted) {
            CacheEntry cacheItem_ = this.cacheItem;
            Handler handler_ = cacheItem_.handler;
            handler_.post(new CacheFinishTask(cacheItem_, this));
        } else {
            synchronized (this.lock) {
                if (this.terminated) {
                    return;
                }
            }
            this.manager.handler.post(new QueueTask(this.manager, this));
        }
    }

    /**
     * Only the first call reports. terminated is tested and set in one locked block, so failures
     * raised by several callbacks produce a single FailureTask.
     */
    public final void fail(@NonNull ErrorInfo errorInfo) {
        synchronized (this.lock) {
            if (this.terminated) {
                return; // we already reported the failed state
            }
            this.terminated = true;
        }
        this.manager.handler.post(new FailureTask(this.manager, this, errorInfo));
    }
}
