/*
 * Two kinds of work run from one Runnable, chosen by kind. When kind is 0, target is read as the
 * exoplayer a_2 wrapper. Its controller's beacon list is updated in the same way PauseTask does
 * it, and a DurationEvent carrying value is then posted. Any other kind passes target and value to
 * e6_2.a. target must have the runtime type that kind expects, or the cast throws
 * ClassCastException.
 */
package app.player;

import com.inmobi.media.e6_2;

import java.util.ArrayList;

import ad.view.MediaPlayerController;

import events.DurationEvent;
import events.EventDispatcher;

public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run: 0 selects the beacon update and DurationEvent, and every other
     * value goes to e6_2.a.
     */
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Argument order differs from field order: positionMs is stored in value, and kind comes last.
     */
    public DispatchTask(final Object player,
                      final int positionMs,
                      final int kind) {
        this.kind = kind;
        this.target = player;
        this.value = positionMs;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
            {
                final com.elvovia.ad.a_2 adContext = ((MediaPlayerController)((com.elvovia.ad.internal.movie.exoplayer.a_2)this.target).c).adContext;

                // update the beacons
                for (final com.elvovia.ad.internal.beacon.d_2 playbackEvent : (ArrayList<com.elvovia.ad.internal.beacon.d_2>) adContext.t.a) {
                    // Only entries with f false, b.type equal to 1 and e true reach the reset
                    // below. Clearing e there makes later passes skip the same entry.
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

                // With no dispatcher the beacons are still updated, but no event is posted.
                final EventDispatcher dispatcher = adContext.r;
                if (dispatcher != null) {
                    dispatcher.handler.post(new DurationEvent(dispatcher, this.value, adContext.u));
                }
            } break;
            default:
                e6_2.a((e6_2)this.target, this.value);
                return;
        }
    }
}
