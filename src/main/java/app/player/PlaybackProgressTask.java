/*
 * Posts a ProgressEvent with positionMs, widened to long, and adContext.u through the ad context's
 * dispatcher handler. It does nothing when that dispatcher is null.
 */
package app.player;

import ad.view.MediaPlayerController;

import events.EventDispatcher;
import events.ProgressEvent;

public final class PlaybackProgressTask implements Runnable {

    public final com.elvovia.ad.internal.movie.exoplayer.a_2 player;
    public final int positionMs;

    public PlaybackProgressTask(final com.elvovia.ad.internal.movie.exoplayer.a_2 player,
                              final int positionMs) {
        this.player = player;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        final com.elvovia.ad.a_2 adContext = ((MediaPlayerController)this.player.c).adContext;
        final EventDispatcher dispatcher = adContext.r;
        if (dispatcher != null) {
            dispatcher.handler.post(new ProgressEvent(dispatcher, (long) this.positionMs, adContext.u));
        }
    }
}
