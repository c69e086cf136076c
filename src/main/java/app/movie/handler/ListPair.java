/*
 * Pairs two ArrayLists; the constructor stores the given references unchecked, so callers must
 * pass non-null lists.
 */
package app.movie.handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ListPair {
    @NonNull
    public final ArrayList first;
    @NonNull
    public final ArrayList second;

    public ListPair(ArrayList first, ArrayList second) {
        this.first = first;
        this.second = second;
    }
}
