/*
 * A listener interface plus a task that carries one status report, so the report can be run later
 * through ThreadExecutor.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** Told the status of each service a {@link Config} starts. */
public interface ServiceListener {
    void onStatus(String name, CacheEntry.Level level);

    final class StatusTask extends BaseTask {
        public final ServiceListener listener;
        public final String name;
        public final CacheEntry.Level level;

        public StatusTask(ServiceListener listener, String name, CacheEntry.Level level) {
            this.listener = listener;
            this.name = name;
            this.level = level;
        }

        @Override
        public final void run() {
            // Passes the name and level captured at construction, so the listener sees them as
            // they were when the task was built.
            listener.onStatus(name, level);
        }
    }
}
