/*
 * Holds either a value or an ErrorInfo behind a success flag, and can be built only through the
 * three static factories.
 */
package result;

import androidx.annotation.Nullable;

import core.ErrorInfo;

/**
 * The outcome of an operation: a value on success, an ErrorInfo on failure.
 */
public final class ListenableResult<T> {
    public final boolean isSuccess;
    @Nullable public final T value;
    @Nullable public final ErrorInfo error;

    private ListenableResult(boolean isSuccess, @Nullable T value, @Nullable ErrorInfo error) {
        this.isSuccess = isSuccess;
        this.value = value;
        this.error = error;
    }

    /**
     * A null value gives the same result as success(), so callers must test isSuccess rather than
     * value.
     */
    public static <T> ListenableResult<T> success(@Nullable T value) {
        return new ListenableResult<>(true, value, null);
    }

    public static <T> ListenableResult<T> success() {
        return new ListenableResult<>(true, null, null);
    }

    /**
     * The value of a failure is always null.
     */
    public static <T> ListenableResult<T> failure(ErrorInfo error) {
        return new ListenableResult<>(false, null, error);
    }
}
