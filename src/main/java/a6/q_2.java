package a6;

import androidx.media3.common.util.Log;

/** media3's Log. */
public final class q_2 {
    private q_2() {
    }

    /** w: a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
