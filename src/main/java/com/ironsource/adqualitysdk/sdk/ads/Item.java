package com.ironsource.adqualitysdk.sdk.ads;

/** One unit the SDK starts and reports on (a service). */
public interface Item {
    void execute();

    void prepare();

    String getKey();

    String getId();
}
