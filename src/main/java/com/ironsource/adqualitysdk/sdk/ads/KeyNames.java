package com.ironsource.adqualitysdk.sdk.ads;

/** JSON keys written by {@link ChainedJsonWriter}. */
public final class KeyNames {
    public static final String VALUE = "value";
    public static final String TIME = "time";
}
