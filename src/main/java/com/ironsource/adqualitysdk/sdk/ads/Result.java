package com.ironsource.adqualitysdk.sdk.ads;

/** What a {@link Processor} makes of a list. */
public abstract class Result {
}
