package videotrack;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

import app.movie.handler.FrameTimestamp;

/**
 * The video frames the player holds: timestamps keeps them from the last sync frame at or before
 * the position (boundary, µs) on, so the decoder can restart there. bounded is set once the last
 * frame arrived, endTimestamp is the latest frame time.
 */
public final class VideoSegmentBounds {
    @NonNull public final ArrayDeque<FrameTimestamp> timestamps = new ArrayDeque<>();
    public boolean bounded;
    public long endTimestamp;
    public long boundary;
    public long lastBoundary;
}
