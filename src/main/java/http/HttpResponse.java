package http;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

/** An HTTP reply: its status and body. */
public final class HttpResponse {
    public static final class Body {
        public final byte[] bytes;

        public Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final int statusCode;
    @Nullable public final Body body;

    public HttpResponse(int statusCode, @Nullable Body body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
