package com.ironsource.adqualitysdk.sdk.ads;

/** JSON keys of the session timing in {@link CodeViewModel}. */
public final class SessionKeys {
    public static final String TOTAL_DURATION = "totalDuration";
}
