package com.elvovia.ad.internal.storage;

import androidx.annotation.NonNull;

import result.ListenableResult;
import results.HttpResponse;
import storage.FileData;

/** Files stored under keys: a delete, b save, c exists, e load. */
public interface c_2 {
    @NonNull
    HttpResponse a(@NonNull String key);

    @NonNull
    HttpResponse b(@NonNull String key, @NonNull byte[] data);

    @NonNull
    ListenableResult<Boolean> c(String key);

    @NonNull
    ListenableResult<FileData> e(@NonNull String key);
}
