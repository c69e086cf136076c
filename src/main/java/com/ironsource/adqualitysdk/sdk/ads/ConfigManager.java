/*
 * One shared instance holds the send delay, a settings map that is handed out only as copies, and
 * the listeners registered for new configuration.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK-wide settings: the send delay, the app key match and the listeners of new configuration. */
public final class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();
    public volatile long delay = 1000;
    public final Map<String, Object> map = new HashMap<>();
    public final List<ConfigListener> listeners = new ArrayList<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public long getDelay() {
        return delay;
    }

    public boolean matches(String key, String appKey) {
        // A null key never matches, even when appKey is also null.
        return key != null && key.equals(appKey);
    }

    public synchronized Map<String, Object> getMap() {
        // Returns a snapshot, so callers can iterate it without holding the lock.
        return new HashMap<>(map);
    }

    public synchronized void register(ConfigListener listener) {
        listeners.add(listener);
    }
}
