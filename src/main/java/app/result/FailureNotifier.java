package app.result;

import androidx.annotation.Nullable;

/** Holds a task's failure listener, read and called under lock (GuardTask). */
public final class FailureNotifier {
    public final Object lock = new Object();
    @Nullable public FailureListener listener;

    public FailureNotifier(@Nullable FailureListener listener) {
        this.listener = listener;
    }
}
