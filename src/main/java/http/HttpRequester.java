package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GETs a URL on its own thread and reports the reply or the failure to the callback. */
public final class HttpRequester implements HttpClient {
    public void request(String url, HttpCallback callback) {
        new Thread(() -> {
            HttpResponse response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        try (InputStream stream = in) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = stream.read(buffer)) > 0; ) {
                                bytes.write(buffer, 0, n);
                            }
                        }
                    }
                    response = new HttpResponse(status, in == null ? null : new HttpResponse.Body(bytes.toByteArray()));
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                callback.onFailure(String.valueOf(e.getMessage()));
                return;
            }
            callback.onResponse(response);
        }, "HttpRequester").start();
    }
}
