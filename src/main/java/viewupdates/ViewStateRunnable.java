/*
 * Forwards a stall change to the movie view's listener when run; any stalled value other than 1
 * counts as hidden.
 */
package viewupdates;

import com.elvovia.ad.internal.movie.MovieView;

/** Shows (1) or hides (0) the movie view's stall state. */
public final class ViewStateRunnable implements Runnable {
    public final MovieView view;
    public final int stalled;

    public ViewStateRunnable(MovieView view, int stalled) {
        this.view = view;
        this.stalled = stalled;
    }

    @Override
    public void run() {
        view.listener.onStall(stalled == 1);
    }
}
