/*
 * Sends a JSON object as a UTF-8 POST body to a URL and reads back the status and body text as a
 * NetworkResult; encode flattens a result into "code body".
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** Sends one JSON body by HTTP POST. */
public final class RequestUtils {
    public static NetworkResult toResult(JSONObject params, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Codes below 400 read the normal stream and codes of 400 and up read the error
            // stream; the error stream can be null when the server sent no body, hence the check.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    // Reads 4096-byte chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            } finally {
                // Runs in finally, so the connection is dropped even when reading fails.
                connection.disconnect();
            }
            return new NetworkResult(new NetworkResult.Response(code, body.toString("UTF-8")));
        } catch (Exception e) {
            // Any failure, from a malformed URL to an I/O error, is rethrown unchecked with the
            // original as its cause, so the caller gets no NetworkResult.
            throw new RuntimeException(e);
        }
    }

    public static String encode(NetworkResult result) {
        // For example, code 200 with body {"ok":true} gives "200 {"ok":true}", and an empty body
        // leaves a trailing space.
        return result.getResponse().getCode() + " " + result.getResponse().getBody();
    }
}
