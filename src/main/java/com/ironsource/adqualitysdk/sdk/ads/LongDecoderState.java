package com.ironsource.adqualitysdk.sdk.ads;

/** Position and seed of one string being read by a decoder. */
public final class LongDecoderState {
    public int index;
    public int seed;
}
