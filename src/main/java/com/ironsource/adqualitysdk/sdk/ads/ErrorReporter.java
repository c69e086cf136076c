package com.ironsource.adqualitysdk.sdk.ads;

/** What {@link ReportErrorTask} reports on: an item of a config under a key. */
public final class ErrorReporter {
    public final Config config;
    public final Item item;
    public final String key;

    public ErrorReporter(Config config, Item item, String key) {
        this.config = config;
        this.item = item;
        this.key = key;
    }
}
