package com.ironsource.adqualitysdk.sdk.ads;

/** Position state of one string being read by a decoder. */
public final class ExceptionMapper {
    public int key;
    public int position;
}
