/*
 * Asks the host controller to seek to the player's current position; the clock tick posts it once
 * playback completes.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;

public final class PlayerSeekRunnable implements Runnable {
    public PlayerSeekRunnable(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void run() {
        ((MediaPlayerController)player.host).seek(player.getPosition());
    }
}
