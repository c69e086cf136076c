/*
 * Wraps an open HttpURLConnection so that callers can check the outcome and then release it.
 * errorMessage returns null for any 2xx status; otherwise it builds text from the URL, the status
 * code and the error body, read line by line. close disconnects the connection, so it belongs
 * after errorMessage and after any reading of the body.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class ResponseReader implements Closeable {
    @NonNull
    public final HttpURLConnection connection;

    public ResponseReader(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override // java.io.Closeable
    public final void close() {
        this.connection.disconnect();
    }

    /** Returns null for a 2xx response, otherwise a description that includes the error body. */
    @Nullable
    public final String errorMessage() {
        try {
            // Integer division groups status codes by hundreds, so 204 / 100 is 2 and counts as
            // success while 304 / 100 is 3 does not. If reading the code throws, the exception is
            // ignored and the message is built anyway.
            if (this.connection.getResponseCode() / 100 == 2) {
                return null;
            }
        } catch (IOException e) {
        }
        try {
            StringBuilder message = new StringBuilder("Unable to fetch ");
            message.append(this.connection.getURL());
            message.append(". Failed with ");
            message.append(this.connection.getResponseCode());
            message.append("\n");
            // When there is no error body the stream is null, and only the URL and status line are
            // returned.
            InputStream errorStream = this.connection.getErrorStream();
            if (errorStream == null) {
                return message.toString();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    sb.append('\n');
                } catch (Throwable th) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e2) {
                    }
                    throw th;
                }
            }
            try {
                bufferedReader.close();
            } catch (Exception e2) {
            }
            message.append(sb.toString());
            return message.toString();
        } catch (IOException e) {
            // Any IOException, including one from the second getResponseCode call, is logged, and
            // its message is returned in place of the built text.
            Logger.error("get error failed ", e);
            return e.getMessage();
        }
    }
}
