package app.task;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.storage.p_2;

import java.util.ArrayList;

import adcache.Resource;
import download.CancelRunnable;
import download.ResourceDownloader;
import error.ErrorCode;
import error.ErrorInfo;
import http.DefaultHttpClient;
import http.HttpClient;
import result.ListenableResult;

// ResourceDownloaderからのデータ受信とキャッシュへの書き込みを行います
public final class AuxiliaryResourceDownloadTask implements com.elvovia.ad.internal.http.client.f_2, p_2.b_2, com.elvovia.ad.internal.cache.j_2.b_2 {

    @NonNull
    public final ArrayList<ResourceRequest> requests;

    @NonNull
    public final Resource range;
    @NonNull
    public final com.elvovia.ad.internal.cache.j_2 cacheItem;
    @NonNull
    public final HttpClient writerFactory;
    @NonNull
    public final AuxiliaryResourceDownloadManager manager;

    /**
     * Every read and write of pendingTask, writer, expectedSize, completed, dispatched and
     * terminated, here and in the manager, happens inside this lock.
     */
    @NonNull
    public final Object lock;

    public ResourceDownloader pendingTask;
    public p_2 writer;
    public int expectedSize;
    public boolean completed;
    public boolean dispatched;
    public boolean terminated;

    public AuxiliaryResourceDownloadTask(
            @NonNull Resource range,
            @NonNull com.elvovia.ad.internal.cache.j_2 cacheItem,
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
    public final void b() {
    }

    /**
     * Completes only when the reported size equals expectedSize; any other size fails the task.
     */
    @Override
    public final void a(int i) {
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

    /**
     * Opens a writer at offset 0 and treats the download as complete.
     */
    @Override
    public final void e() {
        ListenableResult writerResult = this.cacheItem.c(0, this);
        if (!writerResult.success) {
            this.fail(writerResult.error);
            return;
        }
        synchronized (this.lock) {
            this.writer = (p_2) writerResult.value;
            this.completed = true;
        }
    }

    /**
     * Clears pendingTask and writer, then hands the task back through QueueTask unless it already
     * terminated.
     */
    @Override
    public final void a() {
        p_2 existingWriter = null;
        synchronized (this.lock) {
            this.pendingTask = null;
            existingWriter = this.writer;
            this.writer = null;
        }
        // The writer's a() is called outside the lock, so the lock is never held across it.
        if (existingWriter != null) {
            existingWriter.a();
        }
        synchronized (this.lock) {
            if (this.terminated) {
                return; // the task has already terminated
            }
        }
        this.manager.handler.post(new QueueTask(this.manager, this));
    }

    /**
     * Fails when the response resumes past expectedSize, e.g. expectedSize 1000 with previous
     * length 1200; otherwise the writer opens at the previous length.
     */
    @Override
    public final void a(int previousHttpResponseBodyContentLength, int newRangeContentLength, int newContentLength) {
        ErrorInfo progressErrorInfo = null;
        synchronized (this.lock) {
            if (this.expectedSize < previousHttpResponseBodyContentLength) {
                progressErrorInfo = new ErrorInfo(ErrorCode.AUXILIARY_RESOURCE_CACHE_DISCONTINUOUS_RESPONSE_DATA, null, null, null);
            }
        }
        if (progressErrorInfo != null) {
            ResourceDownloader pendingTaskToCancel;
            synchronized (this.lock) {
                pendingTaskToCancel = this.pendingTask;
            }
            // fail runs before the cancel, so terminated is already set when the cancellation
            // callbacks arrive and they do not requeue the task.
            this.fail(progressErrorInfo);
            if (pendingTaskToCancel != null) {
                pendingTaskToCancel.handler.postAtFrontOfQueue(new CancelRunnable(pendingTaskToCancel));
            }
            return;
        }
        ListenableResult writerResult = this.cacheItem.c(previousHttpResponseBodyContentLength, this);
        if (!writerResult.success) {
            this.fail(writerResult.error);
            return;
        }
        synchronized (this.lock) {
            this.writer = (p_2) writerResult.value;
            // Complete once the range reaches the last byte, e.g. 4999 + 1 == 5000.
            this.completed = newRangeContentLength + 1 == newContentLength;
        }
    }

    @Override
    public final void a(@NonNull byte[] dataStore, int dataStoreSize) {
        p_2 currentWriter;
        boolean writerIsNull = false;
        synchronized (this.lock) {
            currentWriter = this.writer;
            if (currentWriter == null) {
                writerIsNull = true;
            }
        }
        // A null writer here means it was already cleared, so the download is cancelled rather
        // than the data dropped silently.
        if (writerIsNull) {
            ErrorInfo writeDataErrorInfo = new ErrorInfo(ErrorCode.AUXILIARY_RESOURCE_CACHE_RECEIVE_DATA_UNEXPECTED_WRITER_CLOSE, null, null, null);
            ResourceDownloader pendingTaskToCancel;
            synchronized (this.lock) {
                pendingTaskToCancel = this.pendingTask;
            }
            this.fail(writeDataErrorInfo);
            if (pendingTaskToCancel != null) {
                pendingTaskToCancel.handler.postAtFrontOfQueue(new CancelRunnable(pendingTaskToCancel));
            }
            return;
        }
        currentWriter.d.post(new com.elvovia.ad.internal.storage.d_2(currentWriter, dataStore, 0, dataStoreSize));
    }

    @Override
    public final void b(@NonNull ErrorInfo errorInfo) {
        ResourceDownloader pendingTaskToCancel_;
        synchronized (this.lock) {
            pendingTaskToCancel_ = this.pendingTask;
        }
        this.fail(errorInfo);
        if (pendingTaskToCancel_ != null) {
            pendingTaskToCancel_.handler.postAtFrontOfQueue(new CancelRunnable(pendingTaskToCancel_));
        }
    }

    /**
     * Unlike a(ErrorInfo) and b(ErrorInfo), no cancel is posted; pendingTask and writer are only
     * cleared.
     */
    @Override
    public final void c(@NonNull ErrorInfo errorInfo) {
        p_2 existingWriter = null;
        synchronized (this.lock) {
            this.pendingTask = null;
            existingWriter = this.writer;
            this.writer = null;
        }
        if (existingWriter != null) {
            existingWriter.a();
        }
        this.fail(errorInfo);
    }

    @Override
    public final void c() {
        synchronized (this.lock) {
            if (this.terminated) {
                return;
            }
        }
        // Ignored after termination, so no follow-up is posted for a failed task.
        this.manager.handler.post(new PlaybackTask(0, this.manager, this));
    }

    @Override
    public final void a(@NonNull ErrorInfo errorInfo) {
        ResourceDownloader pendingTaskToCancel_;
        synchronized (this.lock) {
            pendingTaskToCancel_ = this.pendingTask;
        }
        this.fail(errorInfo);
        if (pendingTaskToCancel_ != null) {
            pendingTaskToCancel_.handler.postAtFrontOfQueue(new CancelRunnable(pendingTaskToCancel_));
        }
    }

    @Override
    public final void d() {
        p_2 existingWriter_;
        boolean isCompleted;
        synchronized (this.lock) {
            this.pendingTask = null;
            existingWriter_ = this.writer;
            this.writer = null;
            isCompleted = this.completed;
        }
        if (existingWriter_ != null) {
            existingWriter_.a();
        }
        // completed comes from e(), a matching size in a(int), or the range reaching the end;
        // otherwise the task is requeued unless terminated.
        if (isCompleted) {
            com.elvovia.ad.internal.cache.j_2 cacheItem_ = this.cacheItem;
            Handler handler_ = cacheItem_.b;
            handler_.post(new com.elvovia.ad.internal.cache.g_2(cacheItem_, this));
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
     * Every failure path ends here; only the first call posts FailureTask, later ones are ignored.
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
