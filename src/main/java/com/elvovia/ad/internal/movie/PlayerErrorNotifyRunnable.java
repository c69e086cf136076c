/*
 * Reports the error captured at construction to the MovieHolder's host, cast to
 * MediaPlayerController, when the runnable runs on whatever handler it was posted to.
 */
package com.elvovia.ad.internal.movie;

import ad.view.MediaPlayerController;
import core.ErrorInfo;

public final class PlayerErrorNotifyRunnable implements Runnable {
    public PlayerErrorNotifyRunnable(MovieHolder player, ErrorInfo error) {
        this.player = player;
        this.error = error;
    }

    public final MovieHolder player;
    public final ErrorInfo error;

    @Override
    public final void run() {
        player.getPosition();
        ((MediaPlayerController) player.host).reportError(error);
    }
}
