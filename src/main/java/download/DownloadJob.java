package download;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.http.client.FetchListener;
import com.elvovia.ad.internal.http.connection.HttpConnection;

import java.io.IOException;
import java.io.InputStream;

import core.ErrorCode;
import core.ErrorInfo;
import adcache.Resource;
import network.HttpClient;
import result.ListenableResult;

/**
 * One HTTP GET of a movie resource on its own thread. The body is read one block per message, so a
 * cancel posted at the front of the queue stops it between blocks. The listener hears: onProgress
 * (start, end, total) for a 206 reply, onCancel for a whole-file 200 reply or onStatus(total) for a
 * 416 reply (nothing past the end), onData per block, then onComplete at the end of the body, onError
 * on failure, or onOpen when cancelled.
 */
public final class DownloadJob {
    @NonNull public final Resource requestKey;
    @NonNull public final FetchListener listener;
    @NonNull public final HttpClient transport;
    @NonNull public final Handler handler;
    @Nullable HttpConnection connection;
    @Nullable InputStream body;

    public DownloadJob(@NonNull Resource requestKey, @NonNull FetchListener listener, @NonNull HttpClient transport) {
        this.requestKey = requestKey;
        this.listener = listener;
        this.transport = transport;
        HandlerThread thread = new HandlerThread("MovieDownloadJob");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Requests the bytes from offset on, at most bufferSize of them unless bufferSize is 0. */
    void start(int offset, int bufferSize) {
        String range = "bytes=" + offset + "-" + (bufferSize > 0 ? String.valueOf(offset + bufferSize - 1) : "");
        try {
            connection = transport.get(requestKey.url, range);
            listener.onStarted();
            ListenableResult<Integer> code = connection.getResponseCode();
            if (!code.isSuccess) {
                fail(code.error);
                return;
            }
            if (code.value == 206) {
                // Content-Range: bytes <start>-<end>/<total>
                String[] parts = connection.getHeader("Content-Range").substring(6).split("[-/]");
                listener.onProgress(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            } else if (code.value == 200) {
                listener.onCancel();
            } else if (code.value == 416) {
                // Content-Range: bytes */<total>
                listener.onStatus(Integer.parseInt(connection.getHeader("Content-Range").substring(8)));
                close();
                listener.onComplete();
                return;
            } else {
                fail(new ErrorInfo(ErrorCode.MOVIE_CACHE_HTTP_ERROR, "HTTP " + code.value, null, null));
                return;
            }
            body = connection.getResponseBody().body;
        } catch (IOException | RuntimeException e) {
            fail(new ErrorInfo(ErrorCode.MOVIE_CACHE_HTTP_ERROR, null, e, null));
            return;
        }
        handler.post(this::readBlock);
    }

    void readBlock() {
        if (body == null) {
            return;
        }
        byte[] block = new byte[16 * 1024];
        int n;
        try {
            n = body.read(block);
        } catch (IOException e) {
            fail(new ErrorInfo(ErrorCode.MOVIE_CACHE_HTTP_ERROR, null, e, null));
            return;
        }
        if (n < 0) {
            close();
            listener.onComplete();
            return;
        }
        listener.onData(block, n);
        handler.post(this::readBlock);
    }

    void cancel() {
        close();
        listener.onOpen();
    }

    private void fail(ErrorInfo error) {
        close();
        listener.onError(error);
    }

    private void close() {
        if (connection != null) {
            connection.disconnect();
        }
        connection = null;
        body = null;
        // quit drops the queued blocks (and a start not yet run)
        handler.getLooper().quit();
    }
}
