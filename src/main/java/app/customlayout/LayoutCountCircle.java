/*
 * Colour settings for a count circle, given as four ARGB colour strings: the remaining part, the
 * background, the progress and the text. The strings are stored exactly as given, with no parsing
 * or format check in this class. toString labels them with circle- and count-prefixed names.
 */
package app.customlayout;

import androidx.annotation.NonNull;

public final class LayoutCountCircle {

    @NonNull
    public final String remainingColorArgb;

    @NonNull
    public final String backgroundColorArgb;

    @NonNull
    public final String progressColorArgb;

    @NonNull
    public final String textColorArgb;

    public LayoutCountCircle(@NonNull String remainingColorArgb, @NonNull String backgroundColorArgb, @NonNull String progressColorArgb, @NonNull String textColorArgb) {
        this.remainingColorArgb = remainingColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        this.progressColorArgb = progressColorArgb;
        this.textColorArgb = textColorArgb;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectCountCircle{" +
                "circleRemainingColorArgb=" + this.remainingColorArgb +
                ", circleBackgroundColorArgb=" + this.backgroundColorArgb +
                ", circleProgressColorArgb=" + this.progressColorArgb +
                ", countTextColorArgb=" + this.textColorArgb +
                '}';
    }
}
