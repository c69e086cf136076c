package viewtasks;

import com.elvovia.ad.internal.movie.MovieView;

/** Shows (1) or hides (0) the movie view's stall state when playback leaves a stall. */
public final class ViewTransitionRunnable implements Runnable {
    public final MovieView view;
    public final int stalled;

    public ViewTransitionRunnable(MovieView view, int stalled) {
        this.view = view;
        this.stalled = stalled;
    }

    @Override
    public void run() {
        view.listener.onStall(stalled == 1);
    }
}
