package cache;

/** A stored value and when it stops being valid. */
public final class CacheEntry {
    public final Object value;
    public final long expiresAtMs;

    /** Valid for ttlSeconds from now. */
    public CacheEntry(Object value, int ttlSeconds) {
        this(value, System.currentTimeMillis() + ttlSeconds * 1000L);
    }

    public CacheEntry(Object value, long expiresAtMs) {
        this.value = value;
        this.expiresAtMs = expiresAtMs;
    }

    public boolean isValid() {
        return System.currentTimeMillis() < expiresAtMs;
    }
}
