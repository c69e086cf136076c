/*
 * Immutable record of nine public final fields, all set once by the constructor. It has the same
 * shape as AdSpec, except that a second Resource field takes the place of AdSpec's Layout.
 */
package model;

import adcache.Resource;

import app.customlayout.LayoutConfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdRecord {
    @NonNull public final int format;
    public final boolean autoplay;
    @Nullable public final Resource extra;
    @Nullable public final Frame frame;
    @Nullable public final Snapshot snapshot;
    @Nullable public final Resource resource;
    @NonNull public final LayoutConfig label;
    @Nullable public final Resource extraTwo;
    @Nullable public final LayoutConfig labelTwo;

    /**
     * Stores each argument as given with no checks, so the nullness annotations are not enforced
     * at runtime and null can reach any reference field.
     */
    public AdRecord(@NonNull int format, boolean autoplay, @Nullable Resource extra, @Nullable Frame frame, @Nullable Snapshot snapshot, @Nullable Resource resource, @NonNull LayoutConfig label, @Nullable Resource extraTwo, @Nullable LayoutConfig labelTwo) {
        this.format = format;
        this.autoplay = autoplay;
        this.extra = extra;
        this.frame = frame;
        this.snapshot = snapshot;
        this.resource = resource;
        this.label = label;
        this.extraTwo = extraTwo;
        this.labelTwo = labelTwo;
    }
}
