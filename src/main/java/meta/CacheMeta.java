package meta;

/** The version of the stored ad cache. */
public final class CacheMeta {
    public final int version;

    public CacheMeta(int version) {
        this.version = version;
    }
}
