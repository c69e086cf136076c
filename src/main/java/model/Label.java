/*
 * Immutable group of three strings named key, value and hint, referenced optionally from a Slot.
 */
package model;

import androidx.annotation.NonNull;

public final class Label {
    @NonNull public final String key;
    @NonNull public final String value;
    @NonNull public final String hint;

    public Label(@NonNull String key, @NonNull String value, @NonNull String hint) {
        this.key = key;
        this.value = value;
        this.hint = hint;
    }
}
