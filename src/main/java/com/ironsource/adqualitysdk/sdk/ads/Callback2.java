package com.ironsource.adqualitysdk.sdk.ads;

/** Called by {@link RequestManager} when a waiting request may go. */
public interface Callback2 {
    void onFinished();
}
