package network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.http.connection.HttpConnection;

import java.io.IOException;

/** Opens HTTP GET exchanges, optionally for a byte range ("bytes=100-" or "bytes=100-199"). */
public interface HttpClient {
    @NonNull
    HttpConnection get(@NonNull String url, @Nullable String range) throws IOException;
}
