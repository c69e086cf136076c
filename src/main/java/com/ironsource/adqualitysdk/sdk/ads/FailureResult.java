package com.ironsource.adqualitysdk.sdk.ads;

/** A list a {@link Processor} could not use. */
public final class FailureResult extends Result {
    public final String reason;

    public FailureResult(String reason) {
        this.reason = reason;
    }
}
