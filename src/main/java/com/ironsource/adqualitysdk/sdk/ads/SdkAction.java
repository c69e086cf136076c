package com.ironsource.adqualitysdk.sdk.ads;

/** An action the SDK runs when the server refuses its events (403). */
public interface SdkAction {
    void execute();
}
