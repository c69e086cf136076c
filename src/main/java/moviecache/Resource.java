package moviecache;

import androidx.annotation.NonNull;

/**
 * Stand-in for adcache.Resource, which does not compile yet (its hashCode calls a missing helper);
 * merge into it. Resources are equal when their URLs are.
 */
public final class Resource {
    @NonNull public final String url;

    public Resource(@NonNull String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Resource && url.equals(((Resource) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
