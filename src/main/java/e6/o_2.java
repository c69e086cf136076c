/*
 * Supplies the player builder's load control from the allocator and the four buffer durations held
 * in a j_2. Each get() call makes a new DefaultLoadControl.
 */
package e6;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;

/** The builder's load-control supplier: the DefaultLoadControl of loadControl's settings. */
public final class o_2 {
    @NonNull public final j_2 loadControl;

    public o_2(@NonNull j_2 loadControl) {
        this.loadControl = loadControl;
    }

    @NonNull
    public LoadControl get() {
        // DefaultLoadControl's builder checks that the durations are ordered, so values such as a
        // minBufferMs of 2500 and a bufferForPlaybackMs of 5000 make it throw
        // IllegalArgumentException.
        return new DefaultLoadControl.Builder()
                .setAllocator(loadControl.allocator.allocator)
                .setBufferDurationsMs(loadControl.minBufferMs, loadControl.maxBufferMs,
                        loadControl.bufferForPlaybackMs, loadControl.bufferForPlaybackAfterRebufferMs)
                .build();
    }
}
