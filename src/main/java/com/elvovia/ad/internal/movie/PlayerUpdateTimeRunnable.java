/*
 * Posts a progress event with the player's current position and speed to the host's event
 * dispatcher, or does nothing without one; the stall listeners post it after leaving a stall.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;
import core.EventDispatcher;
import core.ProgressEvent;

public final class PlayerUpdateTimeRunnable implements Runnable {
    public PlayerUpdateTimeRunnable(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void run() {
        MediaPlayerController host = (MediaPlayerController) player.host;
        int position = player.getPosition();
        EventDispatcher dispatcher = host.adContext.eventDispatcher;
        if (dispatcher != null) {
            dispatcher.handler.post(new ProgressEvent(dispatcher, position, host.adContext.speed));
        }
    }
}
