package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashMap;

/** The entries (bridges, services) of a {@link Config} by key. */
public class Dispatcher {
    public final HashMap<String, CacheEntry> entries = new HashMap<>();

    /** Sets the level of one entry. */
    public static class Event extends BaseTask {
        public final Dispatcher dispatcher;
        public final String key;
        public final CacheEntry.Level level;

        public Event(Dispatcher dispatcher, String key, CacheEntry.Level level) {
            this.dispatcher = dispatcher;
            this.key = key;
            this.level = level;
        }

        @Override
        public final void run() {
            CacheEntry entry = dispatcher.entries.get(key);
            if (entry != null) {
                entry.level = level;
            }
        }
    }
}
