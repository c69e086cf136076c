/*
 * Immutable description of an animated image: a raw list of frames, a period in milliseconds and
 * whether the sequence repeats. toString prints all three for logging.
 */
package app.customlayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class LayoutAnimatedImage {

    public final boolean repeated;

    /**
     * The element type is not fixed here, and the caller's list is stored by reference, so later
     * changes to that list show through this field.
     */
    @NonNull public final ArrayList images;

    public final int periodMs;

    public LayoutAnimatedImage(boolean repeated, @NonNull ArrayList images, int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectAnimatedImage{" + "repeated=" + this.repeated + ", images=" + this.images + ", periodMs=" + this.periodMs + '}';
    }
}
