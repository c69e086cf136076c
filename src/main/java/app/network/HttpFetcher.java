/*
 * Opens a GET connection to the given URL string and wraps it in a ResponseReader; because
 * connect() runs before returning, connection failures surface here as an IOException.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {
    @NonNull
    public static ResponseReader fetch(@NonNull String str) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new ResponseReader(httpURLConnection);
    }
}
