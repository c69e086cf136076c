/*
 * accept forwards to onResult, whose default ignores the string, so implementers override
 * onResult.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** Receives a string result. */
public interface ResultCallback {
    default void accept(String data) {
        onResult(data);
    }

    default void onResult(String data) {
    }
}
