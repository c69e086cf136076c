/*
 * Immutable wrapper holding one AdSpec, set once by the constructor.
 */
package model;

import androidx.annotation.NonNull;

public final class Holder {
    @NonNull public final AdSpec content;

    public Holder(@NonNull AdSpec content) {
        this.content = content;
    }
}
