package viewtasks;

import com.elvovia.ad.internal.movie.MovieView;

/** Tells the movie view that the first frame is shown and the player waits paused. */
public final class ViewFinishRunnable implements Runnable {
    public final MovieView view;

    public ViewFinishRunnable(MovieView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listener.onFirstFrame();
    }
}
