package com.elvovia.ad.internal.movie.partialcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.storage.StorageTask;

import java.io.File;

import moviecache.MovieTaskCallback;

/**
 * The cached movie a partial cache reads: the movie cache entry's file, complete or still being
 * downloaded. scheduling is true while its storage task feeds blocks; loading pauses by releasing
 * the task and resumes from the bytes already appended. While the file grows, each write wakes a
 * storage task that reached its end.
 */
public final class CacheEntry implements CacheSource, PartialCacheDataSource {
    @NonNull public final Object lock = new Object();
    @NonNull public final com.elvovia.ad.internal.cache.CacheEntry movieCacheEntry;
    @NonNull public final PartialCache partialCache;
    public boolean scheduling;
    @Nullable public StorageTask storageTask;

    public CacheEntry(@NonNull com.elvovia.ad.internal.cache.CacheEntry movieCacheEntry, @NonNull PartialCache partialCache) {
        this.movieCacheEntry = movieCacheEntry;
        this.partialCache = partialCache;
    }

    @NonNull
    public File currentFile() {
        return movieCacheEntry.isComplete() ? movieCacheEntry.completeFile : movieCacheEntry.partialFile;
    }

    public void resume(int offset) {
        StorageTask task;
        synchronized (lock) {
            if (scheduling) {
                return;
            }
            scheduling = true;
            task = new StorageTask(this, offset);
            storageTask = task;
        }
        task.handler.post(task);
    }

    /** On the load thread: a storage task waiting at the end of the file reads on. */
    void wake() {
        partialCache.post(message -> {
            StorageTask task;
            synchronized (lock) {
                task = storageTask;
            }
            if (task != null && task.atEnd) {
                task.atEnd = false;
                task.handler.post(task);
            }
        });
    }

    /** More data is wanted while the load runs. */
    @Override
    public boolean isCancelled() {
        return partialCache.request != null && partialCache.request.state != 3;
    }

    @Override
    public void onSegmentAdded(int offset, boolean isCached, @NonNull MovieTaskCallback movieTaskCallback, boolean isPlaying) {
        wake();
    }

    /** Called after the slice's write was queued on the storage thread: wakes the reader after it. */
    @Override
    public void onDataWritten(byte[] data, int offset, int length, int offsetInStream) {
        movieCacheEntry.handler.post(this::wake);
    }

    @Override
    public void onClose() {
    }

    /** The whole file is downloaded. */
    @Override
    public void onStart() {
        movieCacheEntry.handler.post(this::wake);
    }
}
