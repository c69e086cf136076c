package com.ironsource.adqualitysdk.sdk.ads;

/** Position and key of one string being read by ImpressionTracker.decrypt and its neighbours. */
public final class CipherState {
    public int index;
    public int key;
    public char value;
}
