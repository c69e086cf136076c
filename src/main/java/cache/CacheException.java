/*
 * A checked failure of cache storage that carries the underlying cause, or null.
 */
package cache;

public final class CacheException extends Exception {
    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
