/*
 * When run, reads the player and error from the MoviePlayer error handler and reports the error to
 * that player's host as a MediaPlayerController; a host of any other type throws
 * ClassCastException.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;

public final class PlayerErrorRunnable implements Runnable {
    public PlayerErrorRunnable(MoviePlayer.PlayerErrorHandler playerErrorHolder) {
        this.playerHolder = playerErrorHolder;
    }

    public final MoviePlayer.PlayerErrorHandler playerHolder;

    @Override
    public final void run() {
        MoviePlayer player = playerHolder.player;
        player.getPosition();
        ((MediaPlayerController) player.host).reportError(playerHolder.error);
    }
}
