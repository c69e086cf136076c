/*
 * Thin wrappers over android.util.Log at debug, info, warning and error levels. The three boolean
 * flags of the error-style methods are accepted but not passed on to the log. describe and
 * stackTraceOf turn a Throwable into text.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

/** The SDK's log and error output. */
public final class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message, Throwable error, boolean a, boolean b, boolean c) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error, boolean a, boolean b, boolean c) {
        Log.e(tag, message, error);
    }

    public static void report(String tag, String message, Throwable error, boolean a, boolean b, boolean c) {
        Log.e(tag, message, error);
    }

    // Operation 3 logs args[1] under the tag args[0].
    public static Object logEvent(Object[] args, int first, int second, int third) {
        // Only a first + second sum of 3 logs; any other sum throws IllegalArgumentException
        // carrying the sum.
        if (first + second == 3) {
            Log.d((String) args[0], (String) args[1]);
            return null;
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }

    public static StringBuilder describe(Throwable error) {
        // String.valueOf makes a null error read as "null" instead of throwing.
        return new StringBuilder(String.valueOf(error));
    }

    public static String stackTraceOf(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
