package k6;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.source.MediaSource;

/** media3's MediaSource. o: its timeline as long as the source has not reported one, its media item. */
public final class u_2 {
    @NonNull public final MediaSource source;
    @NonNull public final Object o;

    public u_2(@NonNull MediaSource source) {
        this.source = source;
        this.o = source.getMediaItem();
    }
}
