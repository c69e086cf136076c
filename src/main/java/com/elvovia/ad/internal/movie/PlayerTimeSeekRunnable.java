/*
 * Tells a MovieHolder's host controller to seek to the holder's current position when run.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;

public final class PlayerTimeSeekRunnable implements Runnable {
    public PlayerTimeSeekRunnable(MovieHolder player) {
        this.player = player;
    }

    public final MovieHolder player;

    @Override
    public final void run() {
        ((MediaPlayerController)player.host).seek(player.getPosition());
    }
}
