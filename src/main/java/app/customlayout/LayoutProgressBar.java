/*
 * Pairs the two required image resources of a progress bar, a foreground and a background. Both
 * are stored as given, and toString prints them for logging.
 */
package app.customlayout;

import adcache.Resource;

import androidx.annotation.NonNull;

public final class LayoutProgressBar {

    @NonNull
    public final Resource foregroundImage;

    @NonNull
    public final Resource backgroundImage;

    public LayoutProgressBar(
            @NonNull Resource foregroundImage,
            @NonNull Resource backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectProgressBar{" +
                "foregroundImage=" + this.foregroundImage +
                ", backgroundImage=" + this.backgroundImage +
                '}';
    }
}
