/*
 * Declares the callbacks a movie cache sends: a cancellation query, segment start, data written at
 * a stream offset, start and close.
 */
package com.elvovia.ad.internal.http.movcache;

import androidx.annotation.NonNull;

import moviecache.MovieTaskCallback;

public interface MovieCacheListener {
    boolean isCancelled();
    void onSegmentAdded(int offset, boolean isCached, @NonNull MovieTaskCallback movieTaskCallback,
                        boolean isPlaying);
    void onDataWritten(byte[] data, int offset, int length, int offsetInStream);
    void onClose();
    void onStart();
}
