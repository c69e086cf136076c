/*
 * Calls init on the player's host as a MediaPlayerController; the first-frame path posts it to the
 * player's handler.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;

public final class PlayerInitRunnable implements Runnable {
    public PlayerInitRunnable(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void run() {
        ((MediaPlayerController)player.host).init();
    }
}
