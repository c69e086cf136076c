/*
 * Immutable holder of an int index plus an optional Label and an optional Resource; Frame,
 * Snapshot and Layout each embed Slots.
 */
package model;

import adcache.Resource;

import androidx.annotation.Nullable;

public final class Slot {
    public final int index;
    @Nullable public final Label label;
    @Nullable public final Resource extra;

    public Slot(int index, @Nullable Label label, @Nullable Resource extra) {
        this.index = index;
        this.label = label;
        this.extra = extra;
    }
}
