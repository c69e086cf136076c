package adcache;

/** How many bytes of a movie are fetched before it may play. */
public final class Prefetch {
    public final long size;

    public Prefetch(long size) {
        this.size = size;
    }
}
