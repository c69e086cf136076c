/*
 * Immutable holder of an int width, a Rect2 of bounds and one Slot, field for field the same as
 * Frame.
 */
package model;

import androidx.annotation.NonNull;

public final class Snapshot {
    @NonNull public final int width;
    @NonNull public final Rect2 bounds;
    @NonNull public final Slot slot;

    public Snapshot(@NonNull int width, @NonNull Rect2 bounds, @NonNull Slot slot) {
        this.width = width;
        this.bounds = bounds;
        this.slot = slot;
    }
}
