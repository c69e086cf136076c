/*
 * Wraps an ad's cache id string. Equality, hash and text all come from that string, so equal
 * strings make equal keys.
 */
package adcache;

import androidx.annotation.NonNull;

/** The id an ad is cached under. */
public final class CcId {
    @NonNull public final String value;

    public CcId(@NonNull String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CcId && value.equals(((CcId) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
