/*
 * Static wrappers over android.util.Log at verbose, debug, info and error levels, with no state or
 * filtering of their own.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

/** The SDK's debug log. */
public final class DebugLog2 {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void record(String tag, String message) {
        Log.v(tag, message);
    }

    public static void log(String tag, String message, Object data) {
        // Plain concatenation, so a null data prints as "null" and no separator is placed between
        // message and data.
        Log.d(tag, message + data);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
