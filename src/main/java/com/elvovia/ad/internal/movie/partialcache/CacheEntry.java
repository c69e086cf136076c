package com.elvovia.ad.internal.movie.partialcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.storage.StorageTask;

import java.io.File;

/**
 * The cached movie file a partial cache reads. scheduling is true while its storage task feeds
 * blocks; loading pauses by releasing the task and resumes from the bytes already appended.
 */
public final class CacheEntry implements CacheSource {
    @NonNull public final Object lock = new Object();
    @NonNull public final File file;
    @NonNull public final PartialCache partialCache;
    public boolean scheduling;
    @Nullable public StorageTask storageTask;

    public CacheEntry(@NonNull File file, @NonNull PartialCache partialCache) {
        this.file = file;
        this.partialCache = partialCache;
    }

    public void resume(int offset) {
        StorageTask task;
        synchronized (lock) {
            if (scheduling) {
                return;
            }
            scheduling = true;
            task = new StorageTask(file, offset, partialCache, this);
            storageTask = task;
        }
        task.handler.post(task);
    }
}
