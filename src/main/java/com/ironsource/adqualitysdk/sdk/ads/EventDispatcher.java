/*
 * Adds a task that, when run on an executor, changes the read mode of one entry in the inherited
 * entry map.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** The {@link Dispatcher} of a {@link Config}. */
public final class EventDispatcher extends Dispatcher {
    /** Sets the mode of one entry. */
    public static final class EventStoreReadTask extends BaseTask {
        public final EventDispatcher dispatcher;
        public final String key;
        public final CacheEntry.Mode mode;

        public EventStoreReadTask(EventDispatcher dispatcher, String key, CacheEntry.Mode mode) {
            this.dispatcher = dispatcher;
            this.key = key;
            this.mode = mode;
        }

        @Override
        public final void run() {
            CacheEntry entry = dispatcher.entries.get(key);
            // A key with no entry is ignored, so setting a mode never creates an entry.
            if (entry != null) {
                entry.mode = mode;
            }
        }
    }
}
