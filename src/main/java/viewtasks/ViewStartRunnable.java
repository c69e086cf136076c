package viewtasks;

import com.elvovia.ad.internal.movie.MovieView;

/** Tells the movie view that playback started. */
public final class ViewStartRunnable implements Runnable {
    public final MovieView view;

    public ViewStartRunnable(MovieView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listener.onStart();
    }
}
