package com.ironsource.adqualitysdk.sdk.ads;

/** How many impressions a web session may report. */
public final class WebImpressionLimits {
    public final int maxImpressions;

    public WebImpressionLimits(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }
}
