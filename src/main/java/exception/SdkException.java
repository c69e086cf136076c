package exception;

import androidx.annotation.NonNull;

import core.ErrorCode;

/** An SDK failure with its error code. */
public final class SdkException extends Exception {
    @NonNull public final ErrorCode code;

    public SdkException(@NonNull ErrorCode code, String message) {
        super(message);
        this.code = code;
    }
}
