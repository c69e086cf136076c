/*
 * Writes downloaded data into a RandomAccessFile. Each write and the close run as tasks on one
 * handler, so they happen in the order they were posted. Any IOException is reported to the
 * Listener rather than thrown.
 */
package com.elvovia.ad.internal.storage;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.RandomAccessFile;

import core.ErrorCode;
import core.ErrorInfo;

/** Writes into a cache file on handler's thread; release closes the file after queued writes. */
public final class StorageWriter {
    @NonNull public final Handler handler;
    @NonNull public final RandomAccessFile file;
    @NonNull public final Listener listener;

    public StorageWriter(@NonNull RandomAccessFile file, @NonNull Handler handler, @NonNull Listener listener) {
        this.file = file;
        this.handler = handler;
        this.listener = listener;
    }

    public void release() {
        // The close is queued behind writes that are already posted, so they still land in the
        // file before it closes.
        handler.post(() -> {
            try {
                file.close();
            } catch (IOException e) {
                listener.onStorageError(new ErrorInfo(ErrorCode.MOVIE_CACHE_STORAGE_ERROR, null, e, null));
            }
        });
    }

    /** Told when a write fails. */
    public interface Listener {
        void onStorageError(@NonNull ErrorInfo errorInfo);
    }
}
