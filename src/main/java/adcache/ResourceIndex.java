package adcache;

import androidx.annotation.NonNull;

/** Maps a key to the index of a resource. */
public final class ResourceIndex {
    /**
     * Links a key to a resource by position. findResource matches value against ResourceRef.index.
     */
    @NonNull public final String key;
    @NonNull public final int value;

    public ResourceIndex(@NonNull String key, @NonNull int value) {
        this.key = key;
        this.value = value;
    }
}
