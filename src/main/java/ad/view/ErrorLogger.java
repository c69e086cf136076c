package ad.view;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        Log.e("FiveAd", "error", t);
    }
}
