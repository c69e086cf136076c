package androidx.media3.common;

import androidx.annotation.NonNull;

/** A MediaItem as the ad SDK passes it around. */
public final class j_2 {
    @NonNull public final MediaItem mediaItem;

    public j_2(@NonNull MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
