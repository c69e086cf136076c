/*
 * Wraps a value that may be null. isPresent and get both test for null, so an Optional built from
 * null acts the same as empty(). get throws a checked exception, which callers must catch or
 * declare.
 */
package util;

import androidx.annotation.Nullable;

/** A value that may be absent; get() throws UnavailableException when it is. */
public final class Optional<T> {
    public static final class UnavailableException extends Exception {
        public UnavailableException() {
            super("no value");
        }
    }

    @Nullable public final T value;

    public Optional(@Nullable T value) {
        this.value = value;
    }

    public static <T> Optional<T> empty() {
        return new Optional<>(null);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() throws UnavailableException {
        if (value == null) {
            throw new UnavailableException();
        }
        return value;
    }
}
