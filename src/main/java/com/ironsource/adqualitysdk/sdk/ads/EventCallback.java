package com.ironsource.adqualitysdk.sdk.ads;

/** Outcome of one request sent by {@link RequestSender}. */
public interface EventCallback {
    void onError(NetworkResult result, String message);

    void onSuccess(NetworkResult result);
}
