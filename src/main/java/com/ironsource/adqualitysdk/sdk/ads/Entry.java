package com.ironsource.adqualitysdk.sdk.ads;

/** One keyed value handed to a {@link Processor}. */
public final class Entry {
    public final String key;
    public final Object value;

    public Entry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
