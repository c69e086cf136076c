package e6;

import androidx.annotation.NonNull;

/** media3's PlaybackInfo: a the timeline, b the playing period (its a: the period uid), e the playback state. */
public final class y0_2 {
    @NonNull public final b1_2 a;
    @NonNull public final PeriodId b;
    public final int e;

    public y0_2(@NonNull b1_2 a, @NonNull PeriodId b, int e) {
        this.a = a;
        this.b = b;
        this.e = e;
    }

    /** copyWithPlaybackState. */
    @NonNull
    public y0_2 f(int playbackState) {
        return new y0_2(a, b, playbackState);
    }

    /** MediaPeriodId: a the period uid. */
    public static final class PeriodId {
        @NonNull public final Object a;

        public PeriodId(@NonNull Object a) {
            this.a = a;
        }
    }
}
