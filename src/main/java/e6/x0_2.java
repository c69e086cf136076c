package e6;

import androidx.annotation.NonNull;

/** media3's MediaSourceList. */
public final class x0_2 {
    private x0_2() {
    }

    /** MediaSourceHolder: a the media source, b its uid in the playlist. */
    public static final class c_2 {
        @NonNull public final k6.u_2 a;
        @NonNull public final Object b = new Object();
        public final boolean useLazyPreparation;

        public c_2(@NonNull k6.u_2 mediaSource, boolean useLazyPreparation) {
            this.a = mediaSource;
            this.useLazyPreparation = useLazyPreparation;
        }
    }
}
