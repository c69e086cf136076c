/*
 * Pairs an optional timestamp in milliseconds with optional video size data; either may be null.
 */
package adcache;

import androidx.annotation.Nullable;

public final class PlayableInfo {

    @Nullable public final Long timestampMs;
    @Nullable public final VideoSize videoInfo;

    public PlayableInfo(@Nullable Long timestampMs, @Nullable VideoSize videoInfo) {
        this.timestampMs = timestampMs;
        this.videoInfo = videoInfo;
    }
}
