/*
 * Computes a Rect's area as a long; the cast comes before multiplying, so large sides cannot
 * overflow int, and a negative side counts as 0.
 */
package ui;

import android.graphics.Rect;

public final class GeometryUtil {
    private GeometryUtil() {
    }

    public static long area(Rect rect) {
        return (long) Math.max(0, rect.width()) * Math.max(0, rect.height());
    }
}
