package com.ironsource.adqualitysdk.sdk.ads;

/** Position state of one string being read by a decoder. */
public final class Holder {
    public int length;
    public int pos;
}
