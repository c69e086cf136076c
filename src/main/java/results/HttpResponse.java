package results;

import androidx.annotation.Nullable;

import core.ErrorInfo;

/** The outcome of a storage operation that gives no value: success or an ErrorInfo. */
public final class HttpResponse {
    public final boolean isSuccess;
    @Nullable public final ErrorInfo error;

    private HttpResponse(boolean isSuccess, @Nullable ErrorInfo error) {
        this.isSuccess = isSuccess;
        this.error = error;
    }

    public static HttpResponse success() {
        return new HttpResponse(true, null);
    }

    public static HttpResponse failure(ErrorInfo error) {
        return new HttpResponse(false, error);
    }
}
