package com.ironsource.adqualitysdk.sdk.ads;

/** Runs when {@link ConfigManager} gets a new configuration. */
public interface ConfigListener {
    void run();
}
