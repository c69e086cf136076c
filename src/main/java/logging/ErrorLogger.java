package logging;

import android.util.Log;

/** Logs errors the SDK does not pass on. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.e("ErrorLogger", "unreported error", e);
    }

    public static void log(String message) {
        Log.e("ErrorLogger", message);
    }
}
