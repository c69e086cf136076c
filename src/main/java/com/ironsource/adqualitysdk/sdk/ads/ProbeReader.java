package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

/** Reads the app's package name from the probe context. */
public final class ProbeReader {
    public final String packageName;

    public ProbeReader(Context probe) {
        this.packageName = probe.getPackageName();
    }
}
