/*
 * Wraps a single call, wrapper.a.d(muted), in a Runnable so it can be posted and run later.
 */
package app.player;

public final class MuteTask implements Runnable {

    public final com.elvovia.ad.internal.movie.exoplayer.a_2 wrapper;
    public final boolean muted;

    public MuteTask(final com.elvovia.ad.internal.movie.exoplayer.a_2 wrapper,
                  final boolean muted) {
        this.wrapper = wrapper;
        this.muted = muted;
    }

    @Override
    public final void run() {
        wrapper.a.d(muted);
    }
}
