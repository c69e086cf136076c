package a6;

import androidx.media3.common.util.Assertions;

/** media3's Assertions. */
public final class a_2 {
    private a_2() {
    }

    /** checkState: throws IllegalStateException when expression is false. */
    public static void d(boolean expression) {
        Assertions.checkState(expression);
    }
}
