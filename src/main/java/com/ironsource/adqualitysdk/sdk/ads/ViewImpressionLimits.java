package com.ironsource.adqualitysdk.sdk.ads;

/** How many impressions a tracked view may report. */
public final class ViewImpressionLimits {
    public final int maxImpressions;

    public ViewImpressionLimits(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }
}
