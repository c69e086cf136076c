package a6;

import androidx.media3.common.util.Util;

/** media3's Util. */
public final class h0_2 {
    private h0_2() {
    }

    /** msToUs: C.TIME_UNSET and C.TIME_END_OF_SOURCE stay as they are. */
    public static long z(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
