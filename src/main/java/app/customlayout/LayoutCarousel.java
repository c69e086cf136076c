/*
 * Immutable carousel description that pairs a raw list of images with an optional background
 * colour string. The list reference is kept as passed, and toString prints both fields.
 */
package app.customlayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class LayoutCarousel {

    @NonNull
    public final ArrayList images;

    @Nullable
    public final String backgroundColor;

    public LayoutCarousel(@Nullable String backgroundColor, @NonNull ArrayList images) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public final String toString() {
        return "CustomLayoutObjectCarousel{" +
                "images=" + this.images +
                ",backgroundColor=" + this.backgroundColor +
                '}';
    }
}
