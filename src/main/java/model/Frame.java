/*
 * Immutable holder of an int width, a Rect2 of bounds and one Slot; Snapshot has identical fields.
 */
package model;

import androidx.annotation.NonNull;

public final class Frame {
    @NonNull public final int width;
    @NonNull public final Rect2 bounds;
    @NonNull public final Slot slot;

    public Frame(@NonNull int width, @NonNull Rect2 bounds, @NonNull Slot slot) {
        this.width = width;
        this.bounds = bounds;
        this.slot = slot;
    }
}
