package com.elvovia.ad.internal.storage;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.movie.partialcache.CacheSource;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.movie.handler.AppendDataHandler;
import core.ErrorCode;
import core.ErrorInfo;

/**
 * Reads a cached movie file block by block from offset on, on the partial cache's thread, handing
 * each block to the partial cache, until the file ends or the task is released.
 */
public final class StorageTask implements Runnable {
    static final int BLOCK_SIZE = 64 * 1024;
    @NonNull public final Handler handler;
    @NonNull public final File file;
    @NonNull public final PartialCache partialCache;
    @NonNull public final CacheSource source;
    public int offset;
    public boolean released;

    public StorageTask(@NonNull File file, int offset, @NonNull PartialCache partialCache, @NonNull CacheSource source) {
        this.file = file;
        this.offset = offset;
        this.partialCache = partialCache;
        this.source = source;
        this.handler = partialCache.handler;
    }

    @Override
    public void run() {
        if (released) {
            return;
        }
        byte[] block = new byte[BLOCK_SIZE];
        int n;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            n = in.read(block);
        } catch (IOException e) {
            ((com.elvovia.ad.internal.movie.MoviePlayer) partialCache.player)
                    .onError(new ErrorInfo(ErrorCode.MOVIE_CACHE_STORAGE_ERROR, null, e, null));
            return;
        }
        if (n <= 0) {
            return;
        }
        partialCache.post(new AppendDataHandler(partialCache, source, n, 0, offset, block));
        offset += n;
        handler.post(this);
    }

    public void release() {
        released = true;
    }
}
