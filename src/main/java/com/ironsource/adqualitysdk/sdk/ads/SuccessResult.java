package com.ironsource.adqualitysdk.sdk.ads;

import java.util.Map;

/** The values of a list of entries, by key. */
public final class SuccessResult extends Result {
    public final Map<String, Object> values;

    public SuccessResult(Map<String, Object> values) {
        this.values = values;
    }
}
