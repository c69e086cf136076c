/*
 * Calls init on the MovieHolder's host, cast to MediaPlayerController, when run on whatever
 * handler it is posted to.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;

public final class PlayerStartRunnable implements Runnable {
    public PlayerStartRunnable(MovieHolder player) {
        this.player = player;
    }

    public final MovieHolder player;

    @Override
    public final void run() {
        ((MediaPlayerController)player.host).init();
    }
}
