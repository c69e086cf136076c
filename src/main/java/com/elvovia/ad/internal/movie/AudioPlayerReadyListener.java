/*
 * Handles the audio-ready message: only in AUDIO_PREPARING does it switch the player to PLAYING,
 * start the playback clock from the stream position and post a start request to the view's UI
 * handler; any other phase is left unchanged.
 */
package com.elvovia.ad.internal.movie;

import android.animation.TimeAnimator;
import com.elvovia.ad.internal.handler.MessageListener;
import app.movie.handler.StreamState;
import viewtasks.ViewStartRunnable;

public final class AudioPlayerReadyListener implements MessageListener {
    public AudioPlayerReadyListener(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void handleMessage(Object message) {
        StreamState state = (StreamState)message;
        if (player.phase == MoviePlayer.PlayerPhase.AUDIO_PREPARING) {
            player.phase = MoviePlayer.PlayerPhase.PLAYING;
            player.clock.baseTime = state.position;
            player.clock.elapsed = 0;
            player.clock.running = true;
            // A new TimeAnimator, with the clock as its time listener, drives each clock tick.
            player.clock.animator = new TimeAnimator();
            player.clock.animator.setTimeListener(player.clock);
            player.clock.animator.start();

            player.view.uiHandler.post(new ViewStartRunnable(player.view));
        } else {
            String.format("onAudioPlayerReady unexpected state: %s", player.phase);
        }
    }
}
