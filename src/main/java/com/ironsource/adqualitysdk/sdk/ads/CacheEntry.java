package com.ironsource.adqualitysdk.sdk.ads;

/** State of one named bridge / service entry in a {@link Dispatcher}. */
public final class CacheEntry {
    public Mode mode;
    public Level level;
    public String key;

    public enum Mode { DEFAULT, READ }

    public enum Level { LOW, NORMAL, HIGH, FAILED }
}
