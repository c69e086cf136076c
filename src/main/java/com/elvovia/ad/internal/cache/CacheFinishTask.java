package com.elvovia.ad.internal.cache;

import core.ErrorCode;
import core.ErrorInfo;

/** Turns the entry's partial file into the complete one, after the writes queued before it. */
public final class CacheFinishTask implements Runnable {
    public final CacheEntry entry;
    public final CacheEntry.FinishListener listener;

    public CacheFinishTask(CacheEntry entry, CacheEntry.FinishListener listener) {
        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (entry.partialFile.renameTo(entry.completeFile)) {
            listener.onCacheFinished();
        } else {
            listener.onCacheError(new ErrorInfo(ErrorCode.MOVIE_CACHE_STORAGE_ERROR,
                    "rename " + entry.partialFile, null, null));
        }
    }
}
