/*
 * Writes one slice of bytes as a task on the StorageWriter's handler, and reports a failed write
 * to the writer's listener.
 */
package com.elvovia.ad.internal.storage;

import java.io.IOException;

import core.ErrorCode;
import core.ErrorInfo;

/** Writes one slice of downloaded bytes at the writer's position. */
public final class WriteTask implements Runnable {
    public final StorageWriter writer;
    public final byte[] data;
    public final int offset;
    public final int length;

    public WriteTask(StorageWriter writer, byte[] data, int offset, int length) {
        this.writer = writer;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void run() {
        try {
            // Writes at the file's current pointer and moves it forward, so slices must be posted
            // in stream order.
            writer.file.write(data, offset, length);
        } catch (IOException e) {
            // The slice is not retried; the error only reaches the listener.
            writer.listener.onStorageError(new ErrorInfo(ErrorCode.MOVIE_CACHE_STORAGE_ERROR, null, e, null));
        }
    }
}
