package adcache;

/** When a movie may be skipped. */
public final class SkipInfo {
    public final long skippableAfterMs;

    public SkipInfo(long skippableAfterMs) {
        this.skippableAfterMs = skippableAfterMs;
    }
}
