package audio;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

import app.movie.handler.FrameTimestamp;

/**
 * Holds the pending frames and the frames set aside from them. {@link #drainUntil} moves set-aside
 * frames back to the front of {@code pending}.
 */
public final class ChunkQueue {

    /** Frames waiting to be used; the head is the next one. */
    @NonNull
    public final ArrayDeque<FrameTimestamp> pending = new ArrayDeque<>();
    /** Frames set aside; emptied by {@link #drainUntil}. */
    @NonNull
    public final ArrayDeque<FrameTimestamp> drained = new ArrayDeque<>();
    /**
     * Set and read outside this class; drainUntil never touches eos, lastTimestamp or accepting.
     */
    public boolean eos = false;
    public long lastTimestamp = 0L;
    public boolean accepting = true;

    /**
     * Moves frames from the back of {@code drained} to the front of {@code pending} while their
     * timestamp is not before {@code resetTimeMicros}, then discards the rest of {@code drained}.
     *
     * @param resetTimeMicros the time to go back to
     * @return the timestamp of the first pending frame, or {@code resetTimeMicros} if none is pending
     */
    public final long drainUntil(long resetTimeMicros) {
        // Taking from the back of drained and adding to the front of pending keeps the original
        // order. For example, drained [10, 20, 30] with reset 15 puts 20 then 30 at the head of
        // pending.
        while (!drained.isEmpty() && resetTimeMicros <= drained.peekLast().presentationTimeUs) {
            pending.addFirst(drained.pollLast());
        }
        // Frames earlier than the reset time are dropped, not kept.
        drained.clear();
        return pending.isEmpty() ? resetTimeMicros : pending.peekFirst().presentationTimeUs;
    }
}
