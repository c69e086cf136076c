/*
 * An immutable error value that can chain to another ErrorInfo through inner, forming a nested
 * chain of errors.
 */
package core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An error: its code, an optional message, the cause and an optional error it wraps.
 */
public final class ErrorInfo {
    @NonNull public final ErrorCode code;
    @Nullable public final String message;
    @Nullable public final Throwable cause;
    @Nullable public final ErrorInfo inner;

    public ErrorInfo(@NonNull ErrorCode code, @Nullable String message, @Nullable Throwable cause,
                     @Nullable ErrorInfo inner) {
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.inner = inner;
    }

    @Override
    public String toString() {
        // Absent parts are left out rather than printed as null, and inner prints recursively. For
        // example, code X with message m and nothing else prints as ErrorInfo{X, m}.
        return "ErrorInfo{" + code + (message != null ? ", " + message : "")
                + (cause != null ? ", " + cause : "") + (inner != null ? ", " + inner : "") + '}';
    }
}
