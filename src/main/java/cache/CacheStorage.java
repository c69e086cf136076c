package cache;

/** Entries stored under keys. */
public interface CacheStorage {
    CacheEntry get(String key) throws CacheException;

    void put(CacheEntry entry, String key) throws CacheException;
}
