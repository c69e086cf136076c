/*
 * Immutable triple tying a Holder, which wraps an AdSpec, to an Envelope, which wraps an AdRecord,
 * under a string tag.
 */
package model;

import androidx.annotation.NonNull;

public final class Entry {
    @NonNull public final Holder holder;
    @NonNull public final Envelope response;
    @NonNull public final String tag;

    public Entry(@NonNull Holder holder, @NonNull Envelope response, @NonNull String tag) {
        this.holder = holder;
        this.response = response;
        this.tag = tag;
    }
}
