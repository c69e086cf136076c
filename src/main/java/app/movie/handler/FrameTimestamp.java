package app.movie.handler;

import androidx.annotation.NonNull;

/**
 * One sample read from the file: size bytes of data from offset, its presentation time (µs, -1 if
 * the table has none), its flags (bit 0 sync, bit 2 last) and whether it is the track's last.
 */
public final class FrameTimestamp {
    @NonNull public final byte[] data;
    public final int offset;
    public final int size;
    public final long presentationTimeUs;
    public final int flags;
    public final boolean last;

    public FrameTimestamp(@NonNull byte[] data, int offset, int size, long presentationTimeUs, int flags, boolean last) {
        this.data = data;
        this.offset = offset;
        this.size = size;
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
        this.last = last;
    }
}
