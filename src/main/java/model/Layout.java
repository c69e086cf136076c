/*
 * Immutable holder of an int width, a Rect2 of bounds and two Slots, first and second; AdSpec
 * references it optionally.
 */
package model;

import androidx.annotation.NonNull;

public final class Layout {
    @NonNull public final int width;
    @NonNull public final Rect2 bounds;
    @NonNull public final Slot first;
    @NonNull public final Slot second;

    public Layout(@NonNull int width, @NonNull Rect2 bounds, @NonNull Slot first, @NonNull Slot second) {
        this.width = width;
        this.bounds = bounds;
        this.first = first;
        this.second = second;
    }
}
