package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

/** Warning log of the timing code. */
public final class Logs {
    public static void log(String tag, String message, Exception error, boolean report) {
        Log.w(tag, message, error);
    }
}
