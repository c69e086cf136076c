package net;

import androidx.annotation.NonNull;

import java.io.InputStream;

/** The body of an HTTP response, read as a stream. */
public final class HttpResponse {
    @NonNull public final InputStream body;

    public HttpResponse(@NonNull InputStream body) {
        this.body = body;
    }
}
