package com.ironsource.adqualitysdk.sdk.ads;

/** An on/off flag, cleared by {@link ResetTask}. */
public final class Flags {
    public static int sequence;
    public static int checkpoint = 1;
    public boolean enabled;
}
