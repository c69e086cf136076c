package app.result;

import androidx.annotation.Nullable;

/** The outcome of a task: the exception it failed with, read under lock. */
public final class CacheResult {
    public final Object lock = new Object();
    @Nullable public Exception exception;
}
