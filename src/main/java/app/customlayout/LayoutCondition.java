/*
 * Holds the conditions under which a layout item applies: an optional time range, plus sound and
 * playback conditions stored as small integer codes. The constructor turns code 0 into 1, and
 * toString maps codes 1 to 3 to readable names.
 */
package app.customlayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutCondition {

    @Nullable
    public final ExceptionMapper timeRange;

    @NonNull
    public final int soundCondition;

    @NonNull
    public final int playbackCondition;

    public LayoutCondition(
            @Nullable ExceptionMapper timeRange,
            @Nullable int soundCondition,
            @Nullable int playbackCondition) {
        this.timeRange = timeRange;
        // Zero means unset and is replaced by 1, so a stored code is never 0. For example, passing
        // 0 for both codes makes toString print ALWAYS twice.
        if(soundCondition != 0) {
            this.soundCondition = soundCondition;
        } else {
            this.soundCondition = 1; // DEFAULT
        }
        if(playbackCondition != 0) {
            this.playbackCondition = playbackCondition;
        } else {
            this.playbackCondition = 1; // DEFAULT
        }
    }

    @Override
    public final String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + timeRange +
                ", soundCondition=" + (soundCondition == 1 ? "ALWAYS" : soundCondition == 2
                        ? "ONLY_WHEN_ENABLED" : soundCondition == 3 ? "ONLY_WHEN_DISABLED" : "null") +
                ", playbackCondition=" + (playbackCondition == 1 ? "ALWAYS" : playbackCondition == 2
                        ? "ONLY_WHEN_PLAYING" : playbackCondition == 3 ? "ONLY_WHEN_PAUSED" : "null") +
                '}';
    }
}
