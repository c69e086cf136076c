/*
 * Handles a stall-recovery message: unless the player is in ERROR, it advances the player to the
 * stream position plus offset and, when that succeeds, cancels any pending stall check and leaves
 * STALL or STALL_PAUSE, posting a view transition and a progress update.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.MessageListener;
import app.movie.handler.StreamState;
import viewtasks.ViewTransitionRunnable;

public final class StallListener implements MessageListener {
    public StallListener(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void handleMessage(Object message) {
        StreamState state = (StreamState)message;
        if (player.phase == MoviePlayer.PlayerPhase.ERROR) {
            return;
        }
        // On a false result, the phase and any pending stall check stay as they are.
        if (!player.advanceTo(state.position + player.offsetMs)) {
            return;
        }

        if (player.stallToken != null) {
            // Cancels the timeout check tagged with this token; clearing the token lets the next
            // stall set a fresh deadline.
            player.stallHandler.removeCallbacksAndMessages(player.stallToken);
            player.stallToken = null;
        }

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
