/*
 * Declares a movie cache sink that reports cached bytes and readiness, starts caching a segment at
 * an offset, takes data chunks with their stream offset, then flushes and closes.
 */
package com.elvovia.ad.internal.http.movcache;

import androidx.annotation.NonNull;

import moviecache.MovieTaskCallback;

public interface MovieCacheWriter {

    int getCachedBytes();
    boolean isCached(int offset);
    boolean isReadable();
    boolean isPaused();

    void startCaching(int offset, boolean isCached, @NonNull MovieTaskCallback movieTaskCallback,
                      boolean isPlaying);

    void writeData(byte[] data, int offset, int length, int offsetInStream);

    void flush();
    void close();
}
