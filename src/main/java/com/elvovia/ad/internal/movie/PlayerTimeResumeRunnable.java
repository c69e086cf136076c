/*
 * For a MovieHolder, switches the host controller from PAUSED to PLAYING and posts a play event
 * carrying the current position and speed; hosts in any other state are left alone and get no
 * event.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;
import core.EventDispatcher;
import core.PlayEvent;

public final class PlayerTimeResumeRunnable implements Runnable {
    public PlayerTimeResumeRunnable(MovieHolder player) {
        this.player = player;
    }

    public final MovieHolder player;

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
