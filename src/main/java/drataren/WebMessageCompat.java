package drataren;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/** A web message with optional String data and optional ports. */
public final class WebMessageCompat {

    /** Message Ports */
    @Nullable
    public final WebMessagePort[] ports;

    /** Message data */
    @Nullable
    public final String data;

    /** Constructor to create {@link WebMessageCompat} with String data. */
    public WebMessageCompat(@Nullable String data, @Nullable WebMessagePort[] ports) {
        // Both fields are stored as given; either may be null.
        this.data = data;
        this.ports = ports;
    }

    /** Constructor to create {@link WebMessageCompat} from array buffer data; the bytes are not kept. */
    public WebMessageCompat(@NonNull byte[] arrayBuffer, @Nullable WebMessagePort[] ports) {
        // Only null is rejected; the array's contents are never kept, so this form always leaves
        // data null.
        Objects.requireNonNull(arrayBuffer);
        this.data = null;
        this.ports = ports;
    }
}
