package viewupdates;

import com.elvovia.ad.internal.movie.MovieView;

/** Tells the movie view that playback reached the end. */
public final class ViewCompleteRunnable implements Runnable {
    public final MovieView view;
    public final int kind;

    public ViewCompleteRunnable(MovieView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.listener.onComplete();
    }
}
