package prepare;

import java.util.List;

import config.AdConfig;
import config.SessionConfig;
import core.CachedAd;

/** One ad load: the slot, the request time, the cached ads offered and the configs in force. */
public final class LoadRequest {
    public final SlotInfo slot;
    public final long timestamp;
    public final List<CachedAd> cachedAds;
    public final AdConfig adConfig;
    public final SessionConfig sessionConfig;

    public LoadRequest(SlotInfo slot, long timestamp, List<CachedAd> cachedAds, AdConfig adConfig, SessionConfig sessionConfig) {
        this.slot = slot;
        this.timestamp = timestamp;
        this.cachedAds = cachedAds;
        this.adConfig = adConfig;
        this.sessionConfig = sessionConfig;
    }
}
