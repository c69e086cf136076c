package result;

import core.ErrorInfo;

/** A value or an error. */
public final class ListenableResult<T> {
    public final boolean isSuccess;
    public final T value;
    public final ErrorInfo error;

    private ListenableResult(boolean isSuccess, T value, ErrorInfo error) {
        this.isSuccess = isSuccess;
        this.value = value;
        this.error = error;
    }

    public static <T> ListenableResult<T> success(T value) {
        return new ListenableResult<>(true, value, null);
    }

    public static <T> ListenableResult<T> failure(ErrorInfo error) {
        return new ListenableResult<>(false, null, error);
    }
}
