package e6;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** media3's PlaylistTimeline: one window per playlist entry; i the window count. */
public final class b1_2 {
    @NonNull public final List<d0_2.d_2> windows;
    @NonNull public final d0_2.ShuffleOrder shuffleOrder;
    public final int i;

    public b1_2(@NonNull ArrayList<d0_2.d_2> windows, @NonNull d0_2.ShuffleOrder shuffleOrder) {
        this.windows = new ArrayList<>(windows);
        this.shuffleOrder = shuffleOrder;
        this.i = windows.size();
    }

    /** isEmpty. */
    public boolean r() {
        return i == 0;
    }

    /** getFirstWindowIndex (no shuffling here): C.INDEX_UNSET (-1) when empty. */
    public int b(boolean shuffleModeEnabled) {
        return r() ? -1 : 0;
    }
}
