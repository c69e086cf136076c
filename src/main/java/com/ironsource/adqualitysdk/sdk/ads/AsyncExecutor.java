package com.ironsource.adqualitysdk.sdk.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the network requests of {@link RequestSender} off the SDK thread. */
public final class AsyncExecutor {
    public static final Executor network = Executors.newCachedThreadPool();

    public static void execute(RequestSender.RequestTask task, EventCallback callback, RequestSender.RequestProvider provider) {
        task.executeOnExecutor(network, callback, provider);
    }

    public static long newId() {
        return System.currentTimeMillis();
    }
}
