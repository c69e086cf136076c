/*
 * Content and style of a text item: the string itself, ARGB text and background colour strings, a
 * gravity code, frame and transparency flags, and an optional font size and
 * tvsHackHorizontalSpace. The constructor fills in defaults for absent inputs, so gravity and both
 * flags always hold a value after construction.
 */
package app.customlayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutText {

    @NonNull
    public final String text;

    @NonNull
    public final String textColorArgb;

    @NonNull
    public final String backgroundColorArgb;

    @NonNull
    public final int gravity;

    public final boolean isRenderFrame;

    public final boolean isTransparent;

    @Nullable
    public final Integer fontSize;

    /**
     * Boxed Integer so that null can mean absent; it is stored and printed as given.
     */
    @Nullable
    public final Integer tvsHackHorizontalSpace;

    public LayoutText(
            @NonNull String text,
            @NonNull String textColorArgb,
            @NonNull String backgroundColorArgb,
            @Nullable int gravity,
            @Nullable Boolean isRenderFrame,
            @Nullable Boolean isTransparent,
            @Nullable Integer fontSize,
            @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // Gravity 0 means unset and is replaced by 1, which toString shows as CENTER. Codes 2 and
        // 3 print as START and END, and any other value prints as null.
        if(gravity != 0) {
            this.gravity = gravity;
        } else {
            this.gravity = 1; // DEFAULT
        }
        // The flags arrive boxed so callers may pass null. A null isRenderFrame becomes true and a
        // null isTransparent becomes false, so (null, null) stores true and false.
        this.isRenderFrame = isRenderFrame != null ? isRenderFrame : true;
        this.isTransparent = isTransparent != null ? isTransparent : false;
        // fontSize and tvsHackHorizontalSpace stay null when absent; this class picks no default
        // for them.
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectText{" +
                "text='" + this.text + '\'' +
                ", textColorArgb='" + this.textColorArgb + '\'' +
                ", backgroundColorArgb='" + this.backgroundColorArgb + '\'' +
                ", gravity='" + (this.gravity == 1 ? "CENTER" : this.gravity == 2 ? "START" :
                    this.gravity == 3 ? "END" : "null") + '\'' +
                ", isRenderFrame='" + this.isRenderFrame + '\'' +
                ", fontSize='" + this.fontSize + '\'' +
                ", tvsHackHorizontalSpace=" + this.tvsHackHorizontalSpace +
                '}';
    }
}
