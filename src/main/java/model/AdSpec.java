/*
 * Immutable record of nine public final fields assigned once in the constructor. Alongside Frame
 * and Snapshot it carries an optional Layout, which holds two Slots.
 */
package model;

import adcache.Resource;

import app.customlayout.LayoutConfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdSpec {
    @NonNull public final int format;
    public final boolean autoplay;
    @Nullable public final Frame frame;
    @Nullable public final Snapshot snapshot;
    @Nullable public final Layout layout;
    @Nullable public final Resource extra;
    @NonNull public final LayoutConfig label;
    @Nullable public final Resource extraTwo;
    @Nullable public final LayoutConfig labelTwo;

    /**
     * Copies every argument straight into its field without validation, so a non-null label
     * depends on callers, since nothing here checks it.
     */
    public AdSpec(@NonNull int format, boolean autoplay, @Nullable Frame frame, @Nullable Snapshot snapshot, @Nullable Layout layout, @Nullable Resource extra, @NonNull LayoutConfig label, @Nullable Resource extraTwo, @Nullable LayoutConfig labelTwo) {
        this.format = format;
        this.autoplay = autoplay;
        this.frame = frame;
        this.snapshot = snapshot;
        this.layout = layout;
        this.extra = extra;
        this.label = label;
        this.extraTwo = extraTwo;
        this.labelTwo = labelTwo;
    }
}
