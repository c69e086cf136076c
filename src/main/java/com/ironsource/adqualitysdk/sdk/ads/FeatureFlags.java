/*
 * One shared instance holds a switch that starts true; the field is volatile, so a write on one
 * thread is seen by readers on other threads.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** Switches of the SDK. */
public final class FeatureFlags {
    public static final FeatureFlags instance = new FeatureFlags();
    public volatile boolean enabled = true;

    public static FeatureFlags getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
