/*
 * Declares one HTTP connection's operations: header and redirect lookup, body writing, response
 * code and body reading, and disconnecting.
 */
package com.elvovia.ad.internal.http.connection;

import androidx.annotation.Nullable;

import net.HttpResponse;
import result.ListenableResult;

public interface HttpConnection {
    @Nullable
    String getRedirectUrl();

    @Nullable
    String getHeader(String name);

    ListenableResult<Integer> writeBody(byte[] body);

    void disconnect();

    HttpResponse getResponseBody();

    ListenableResult<Integer> getResponseCode();
}
