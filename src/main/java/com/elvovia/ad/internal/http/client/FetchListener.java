package com.elvovia.ad.internal.http.client;

import androidx.annotation.NonNull;

import core.ErrorInfo;

/**
 * Callbacks for one HTTP fetch, covering start, open, status, progress, data, error, completion and
 * cancellation.
 */
public interface FetchListener {
    void onStarted();
    void onOpen();
    void onStatus(int statusCode);
    void onProgress(int contentLength, int bytesReceivedSoFar, int bytesExpected);
    void onData(@NonNull byte[] bytes, int byteCount);
    void onError(@NonNull ErrorInfo errorInfo);
    void onComplete();
    void onCancel();
}
