/*
 * Immutable wrapper holding one AdRecord, set once by the constructor.
 */
package model;

import androidx.annotation.NonNull;

public final class Envelope {
    @NonNull public final AdRecord content;

    public Envelope(@NonNull AdRecord content) {
        this.content = content;
    }
}
