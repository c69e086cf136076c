package com.elvovia.ad.internal.cache;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.storage.StorageWriter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import core.ErrorCode;
import core.ErrorInfo;
import result.ListenableResult;

/**
 * One cached movie file: bytes are written to the partial file, which becomes the complete file
 * when the download finishes. Writes and the finish run on handler, in order.
 */
public final class CacheEntry {
    @NonNull public final File partialFile;
    @NonNull public final File completeFile;
    @NonNull public final Handler handler;

    public CacheEntry(@NonNull File dir, @NonNull String key, @NonNull Handler handler) {
        this.partialFile = new File(dir, key + ".part");
        this.completeFile = new File(dir, key);
        this.handler = handler;
    }

    public boolean isComplete() {
        return completeFile.exists();
    }

    @NonNull
    public ListenableResult<Integer> getCachedSize() {
        return ListenableResult.success((int) (isComplete() ? completeFile : partialFile).length());
    }

    /** Opens a writer that appends from offset, dropping any bytes stored past it. */
    @NonNull
    public ListenableResult<StorageWriter> openWriter(int offset, @NonNull StorageWriter.Listener listener) {
        try {
            RandomAccessFile file = new RandomAccessFile(partialFile, "rw");
            file.setLength(offset);
            file.seek(offset);
            return ListenableResult.success(new StorageWriter(file, handler, listener));
        } catch (IOException e) {
            return ListenableResult.failure(new ErrorInfo(ErrorCode.MOVIE_CACHE_STORAGE_ERROR, null, e, null));
        }
    }

    /** Told when the entry is finished, or could not be. */
    public interface FinishListener {
        void onCacheError(@NonNull ErrorInfo err);

        void onCacheFinished();
    }
}
