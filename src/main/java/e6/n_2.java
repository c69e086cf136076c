package e6;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** media3's ExoPlayer. */
public final class n_2 {
    private n_2() {
    }

    /**
     * ExoPlayer.Builder: d the media-source-factory supplier, f the load-control supplier, i the
     * application looper, r set once the player is built (no field may change after).
     */
    public static final class b_2 {
        @NonNull public final Context context;
        @Nullable public r_2 d;
        @Nullable public o_2 f;
        @NonNull public Looper i;
        public boolean r;

        public b_2(@NonNull Context context) {
            this.context = context;
            Looper looper = Looper.myLooper();
            this.i = looper != null ? looper : Looper.getMainLooper();
        }
    }
}
