/*
 * Forwards the stored positionMs to the controller's seekTo when run, so a seek can be queued as a
 * Runnable.
 */
package app.player;

import ad.view.MediaPlayerController;

public final class SeekTask implements Runnable {

    public final com.elvovia.ad.internal.movie.exoplayer.a_2 player;
    public final int positionMs;

    public SeekTask(final com.elvovia.ad.internal.movie.exoplayer.a_2 player,
                  final int positionMs) {
        this.player = player;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        ((MediaPlayerController)this.player.c).seekTo(this.positionMs);
    }
}
