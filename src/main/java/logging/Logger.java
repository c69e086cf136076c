package logging;

import android.util.Log;

/**
 * The SDK's log. debug() without a message logs the method it is called from.
 */
public final class Logger {

    private static final String TAG = "VAMP";

    public static void debug() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** The wallet home's repository logs the exceptions of its calls here, through the app's log (Timber). */
    public static void e(Throwable t) {
        timber.log.Timber.e(t);
    }
}
