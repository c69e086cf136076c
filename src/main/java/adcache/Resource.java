/*
 * Describes one ad resource by URL, content type and pixel size, with value equality over all five
 * fields. equals and hashCode use the same fields, so equal resources always hash alike.
 */
package adcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A resource of an ad. Not every resource is permanent; check {@link #isPermanent}.
 */
public final class Resource {

    @NonNull public final String url;
    @Nullable public final String contentType;
    public final boolean isPermanent;
    public final int width;
    public final int height;

    public Resource(
            @NonNull String url, @Nullable String contentType, int width, int height) {
        this.url = url;
        this.contentType = contentType;
        // isPermanent is derived, not passed in: any non-null contentType, such as "image/png",
        // makes it true, and null makes it false.
        this.isPermanent = this.contentType != null;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument falls through to the final return false.
        if (o == null) {
        } else {
            if (!(o instanceof Resource)) return false;
            Resource other = (Resource) o;
            if (this.url.equals(other.url)
                    && Objects.equals(this.contentType, other.contentType)
                    && this.isPermanent == other.isPermanent
                    && this.width == other.width
                    && this.height == other.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31. A null contentType contributes 0, which agrees with
        // equals treating two null types as equal.
        return ((((this.url.hashCode() * 31
                                + (this.contentType == null ? 0 : this.contentType.hashCode()))
                        * 31
                        + (this.isPermanent ? 1 : 0))
                    * 31
                + this.width)
            * 31)
            + this.height;
    }

    @Override
    public String toString() {
        // contentType is left out of the text.
        return "Resource{"
                + ", url='"
                + this.url
                + '\''
                + ", isPermanent="
                + this.isPermanent
                + ", width="
                + this.width
                + ", height="
                + this.height
                + '}';
    }
}
