/*
 * Opens HTTP connections through HttpURLConnection and wraps each one as an HttpConnection. get
 * sets one timeout for both connecting and reading and, when a range is given, sends it as the
 * Range header; the wrapper then reads headers, writes a body, reads the status and the body
 * stream, and disconnects. IO failures while writing or reading the status come back as failed
 * ListenableResults with MOVIE_CACHE_HTTP_ERROR.
 */
package network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.http.connection.HttpConnection;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import core.ErrorCode;
import core.ErrorInfo;
import net.HttpResponse;
import result.ListenableResult;

/** HttpClient over HttpURLConnection. */
public final class DefaultHttpClient implements HttpClient {
    /**
     * In milliseconds, used for both the connect timeout and the read timeout.
     */
    public final int timeoutMs;

    public DefaultHttpClient(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @NonNull
    @Override
    public HttpConnection get(@NonNull String url, @Nullable String range) throws IOException {
        // openConnection does not connect yet, so the timeouts and Range header can still be set
        // here, before anything connects.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return new UrlConnection(connection);
    }

    static final class UrlConnection implements HttpConnection {
        final HttpURLConnection connection;

        UrlConnection(HttpURLConnection connection) {
            this.connection = connection;
        }

        @Nullable
        @Override
        public String getRedirectUrl() {
            // A redirect target is read from the Location header; null when the response has none.
            return connection.getHeaderField("Location");
        }

        @Nullable
        @Override
        public String getHeader(String name) {
            return connection.getHeaderField(name);
        }

        @Override
        public ListenableResult<Integer> writeBody(byte[] body) {
            // setDoOutput must come before getOutputStream; try-with-resources closes the stream,
            // and the success value is the number of bytes written.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
                return ListenableResult.success(body.length);
            } catch (IOException e) {
                return ListenableResult.failure(new ErrorInfo(ErrorCode.MOVIE_CACHE_HTTP_ERROR, null, e, null));
            }
        }

        @Override
        public void disconnect() {
            connection.disconnect();
        }

        @Override
        public HttpResponse getResponseBody() {
            try {
                return new HttpResponse(connection.getInputStream());
            } catch (IOException e) {
                // Unlike writeBody and getResponseCode, a failure here is thrown, not returned as
                // a result.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ListenableResult<Integer> getResponseCode() {
            try {
                // getResponseCode sends the request and connects if that has not happened yet.
                return ListenableResult.success(connection.getResponseCode());
            } catch (IOException e) {
                return ListenableResult.failure(new ErrorInfo(ErrorCode.MOVIE_CACHE_HTTP_ERROR, null, e, null));
            }
        }
    }
}
