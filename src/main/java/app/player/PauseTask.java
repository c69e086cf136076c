/*
 * Handles a pause for the ad player in three steps. It moves the controller from PLAYING to
 * PAUSED, resets matching beacon entries, and posts a PauseEvent carrying positionMs.
 */
package app.player;

import java.util.ArrayList;

import ad.view.MediaPlayerController;

import events.EventDispatcher;
import events.PauseEvent;

public final class PauseTask implements Runnable {

    public final com.elvovia.ad.internal.movie.exoplayer.a_2 player;
    public final int positionMs;

    public PauseTask(final com.elvovia.ad.internal.movie.exoplayer.a_2 player,
                   final int positionMs) {
        this.player = player;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        // update the player state
        final MediaPlayerController playerController = ((MediaPlayerController)this.player.c);
        // Only PLAYING moves to PAUSED; every other state is left as it is.
        if (playerController.state == MediaPlayerController.PlayerState.PLAYING) {
            playerController.state = MediaPlayerController.PlayerState.PAUSED;
        }

        // update the beacons
        final com.elvovia.ad.a_2 adContext = playerController.adContext;
        // Entries are skipped when f is set, b.type is not 1, or e is false. For the rest, d is
        // zeroed when b.subtype is 2, and e is cleared so the next pass skips the entry.
        for (final com.elvovia.ad.internal.beacon.d_2 playbackEvent : (ArrayList<com.elvovia.ad.internal.beacon.d_2>) adContext.t.a) {
            if (playbackEvent.f) {
                continue;
            }

            if (playbackEvent.b.type != 1) {
                continue;
            }

            if (!playbackEvent.e) {
                continue;
            }

            if (playbackEvent.b.subtype == 2) {
                playbackEvent.d = 0;
            }

            playbackEvent.e = false;
        }

        // A null dispatcher means the beacons and state are still updated, but no event is posted.
        final EventDispatcher dispatcher = adContext.r;
        if (dispatcher != null) {
            dispatcher.handler.post(new PauseEvent(dispatcher, (long) this.positionMs, adContext.u));
        }
    }
}
