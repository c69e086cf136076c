/*
 * Top-level layout description: canvas width and height plus two raw lists, one of objects and one
 * of clicks. Both lists are kept by reference exactly as passed, and toString prints all four
 * fields for logging.
 */
package app.customlayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class LayoutConfig {

    public final int width;

    public final int height;

    @NonNull
    public final ArrayList objects;

    @NonNull
    public final ArrayList clicks;

    public LayoutConfig(
            int width,
            int height,
            @NonNull ArrayList objects,
            @NonNull ArrayList clicks) {
        this.width = width;
        this.height = height;
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public final String toString() {
        return "CustomLayoutConfig{" +
                "width=" + this.width +
                ", height=" + this.height +
                ", objects=" + this.objects +
                ", clicks=" + this.clicks +
                '}';
    }
}
