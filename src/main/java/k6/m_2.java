package k6;

import androidx.annotation.NonNull;
import androidx.media3.common.j_2;
import androidx.media3.exoplayer.source.MediaSource;

/** media3's MediaSource.Factory: a() creates the media source of an item. */
public final class m_2 {
    @NonNull public final MediaSource.Factory factory;

    public m_2(@NonNull MediaSource.Factory factory) {
        this.factory = factory;
    }

    @NonNull
    public u_2 a(@NonNull j_2 item) {
        return new u_2(factory.createMediaSource(item.mediaItem));
    }
}
