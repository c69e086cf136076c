package com.ironsource.adqualitysdk.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The SDK's one worker thread ({@link #execute}, {@link #schedule}) and the main thread ({@link #post}). */
public final class ThreadExecutor {
    public static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public static void execute(final BaseTask task) {
        worker.execute(task::perform);
    }

    public static void schedule(final BaseTask task, long delayMillis) {
        worker.schedule(task::perform, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void post(final BaseTask task) {
        new Handler(Looper.getMainLooper()).post(task::perform);
    }

    // Operation 0 runs the task in args[0] on the worker thread.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        if (first + second == 0) {
            execute((BaseTask) args[0]);
            return null;
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }
}
