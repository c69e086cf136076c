/*
 * When run, switches the host controller from PAUSED to PLAYING and posts a play event with the
 * current position and speed to the dispatcher's handler; in any other state, or without a
 * dispatcher, no event is sent.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;
import core.EventDispatcher;
import core.PlayEvent;

public final class PlayerResumeRunnable implements Runnable {
    public PlayerResumeRunnable(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void run() {
        MediaPlayerController host = (MediaPlayerController)player.host;
        int position = player.getPosition();
        if (host.state == MediaPlayerController.PlayerState.PAUSED) {
            host.state = MediaPlayerController.PlayerState.PLAYING;
            EventDispatcher dispatcher = host.adContext.eventDispatcher;
            if (dispatcher != null) {
                dispatcher.handler.post(new PlayEvent(dispatcher, position, host.adContext.speed));
            }
        }
    }
}
