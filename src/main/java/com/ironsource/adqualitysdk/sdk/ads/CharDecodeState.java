package com.ironsource.adqualitysdk.sdk.ads;

/** Position state of one string being read by a decoder. */
public final class CharDecodeState {
    public int count;
    public char current;
    public int index;
    public int length;
    public int position;
    public char previous;
}
