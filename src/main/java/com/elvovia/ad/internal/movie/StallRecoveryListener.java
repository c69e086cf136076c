/*
 * Handles a message that stalled playback can continue, ignored in ERROR: the player is advanced
 * to the stream position plus offset, and only if that succeeds is the stall timeout cancelled and
 * the phase moved out of STALL or STALL_PAUSE with view and progress updates posted.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.MessageListener;
import app.movie.handler.StreamState;
import viewtasks.ViewTransitionRunnable;

public final class StallRecoveryListener implements MessageListener {
    public StallRecoveryListener(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void handleMessage(Object message) {
        StreamState state = (StreamState)message;
        if (player.phase == MoviePlayer.PlayerPhase.ERROR) {
            return;
        }
        // If advanceTo returns false, the method stops here, leaving the phase and the stall timer
        // untouched.
        if (!player.advanceTo(state.position + player.offsetMs)) {
            return;
        }

        if (player.stallToken != null) {
            player.stallHandler.removeCallbacksAndMessages(player.stallToken);
            player.stallToken = null;
        }

        // A playing stall resumes through a surface request, while a paused stall returns to
        // PAUSE; any other phase keeps its phase and only loses its stall timer.
        if (player.phase == MoviePlayer.PlayerPhase.STALL) {
            // Getting out of stall
            player.phase = MoviePlayer.PlayerPhase.REQUESTING_SURFACE_FOR_PLAYING;
            player.surfaceRequester.request();
            player.view.uiHandler.post(new ViewTransitionRunnable(player.view, 0));
            player.handler.post(new PlayerUpdateTimeRunnable(player));
        } else {
            if (player.phase == MoviePlayer.PlayerPhase.STALL_PAUSE) {
                player.phase = MoviePlayer.PlayerPhase.PAUSE;
                player.view.uiHandler.post(new ViewTransitionRunnable(player.view, 0));
                player.handler.post(new PlayerUpdateTimeRunnable(player));
            }
        }
    }
}
