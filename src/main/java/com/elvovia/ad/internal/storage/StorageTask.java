package com.elvovia.ad.internal.storage;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.movie.partialcache.CacheEntry;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.movie.handler.AppendDataHandler;
import core.ErrorCode;
import core.ErrorInfo;

/**
 * Reads a cached movie file block by block from offset on, on the partial cache's thread, handing
 * each block to the partial cache, until the task is released. At the end of the file it waits
 * (atEnd) until the entry wakes it as the download adds bytes.
 */
public final class StorageTask implements Runnable {
    static final int BLOCK_SIZE = 64 * 1024;
    @NonNull public final Handler handler;
    @NonNull public final CacheEntry entry;
    @NonNull public final PartialCache partialCache;
    public int offset;
    public boolean released;
    public boolean atEnd;

    public StorageTask(@NonNull CacheEntry entry, int offset) {
        this.entry = entry;
        this.offset = offset;
        this.partialCache = entry.partialCache;
        this.handler = partialCache.handler;
    }

    @Override
    public void run() {
        if (released) {
            return;
        }
        File file = entry.currentFile();
        // The download's finish may rename the partial file between the look-up and the open:
        // then the task reads on from the complete file.
        if (!file.exists() && !file.equals(entry.currentFile())) {
            handler.post(this);
            return;
        }
        if (!file.exists()) {
            // nothing downloaded yet
            atEnd = true;
            return;
        }
        byte[] block = new byte[BLOCK_SIZE];
        int n;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            n = in.read(block);
        } catch (IOException e) {
            if (!file.equals(entry.currentFile())) {
                handler.post(this);
                return;
            }
            ((com.elvovia.ad.internal.movie.MoviePlayer) partialCache.player)
                    .onError(new ErrorInfo(ErrorCode.MOVIE_CACHE_STORAGE_ERROR, null, e, null));
            return;
        }
        if (n <= 0) {
            atEnd = true;
            return;
        }
        partialCache.post(new AppendDataHandler(partialCache, entry, n, 0, offset, block));
        offset += n;
        handler.post(this);
    }

    public void release() {
        released = true;
    }
}
