package com.elvovia.ad.internal.storage;

import androidx.annotation.Nullable;

import java.io.FileOutputStream;

/** An open cache file being written: its stream, until closed. */
public final class CacheFileWriter {
    public boolean closed;
    @Nullable public FileOutputStream outputStream;
}
