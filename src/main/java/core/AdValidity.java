package core;

import adcache.AdInfo2;

/** An ad is valid from its start time until its expiry (open end when it has none). */
public final class AdValidity {
    private AdValidity() {
    }

    public static boolean isValid(AdInfo2 ad, long timestampMs) {
        return ad.startTimeMs <= timestampMs && (ad.expiryMs == null || timestampMs < ad.expiryMs);
    }
}
