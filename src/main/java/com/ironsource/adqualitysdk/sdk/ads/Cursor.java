package com.ironsource.adqualitysdk.sdk.ads;

/** Position state of one string being read by a decoder. */
public final class Cursor {
    public int counter;
    public char current;
    public int index;
    public int position;
    public char previous;
}
