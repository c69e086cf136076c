package core;

import android.os.Handler;

import androidx.annotation.NonNull;

/** Delivers the ad's movie events to its listener on handler's thread. */
public final class EventDispatcher {
    @NonNull public final Handler handler;
    @NonNull public final Listener listener;

    public EventDispatcher(@NonNull Handler handler, @NonNull Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onMovieEvent(@NonNull String event, long positionMs, double speed);
    }
}
