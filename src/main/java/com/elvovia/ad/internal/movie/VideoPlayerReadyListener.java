/*
 * Handles the video-ready message. After the first frame it stops the video renderer, pauses, and
 * posts a view finish and the host's init; while preparing video it moves to AUDIO_PREPARING and
 * starts audio according to the mapped audio cache state. Other phases change nothing.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.partialcache.PlaybackClock;
import core.AudioStateMapper;
import app.movie.handler.StreamState;
import viewtasks.ViewFinishRunnable;

public final class VideoPlayerReadyListener implements MessageListener {
    public VideoPlayerReadyListener(MoviePlayer player) {
        this.player = player;
    }

    public final MoviePlayer player;

    @Override
    public final void handleMessage(Object message) {
        StreamState state = (StreamState)message;
        if (player.phase == MoviePlayer.PlayerPhase.FIRST_FRAME_RENDERING) {
            if (state.videoCache != null) {
                state.videoCache.stop();
            }
            player.phase = MoviePlayer.PlayerPhase.PAUSE;
            player.view.uiHandler.post(new ViewFinishRunnable(player.view));
            player.handler.post(new PlayerInitRunnable(player));
        } else if (player.phase == MoviePlayer.PlayerPhase.VIDEO_PREPARING) {
            player.phase = MoviePlayer.PlayerPhase.AUDIO_PREPARING;

            // Audioプレイヤーを初期化。
            switch (AudioStateMapper.ordinal(player.audioCache.state)) {
                // Mapped states 0 and 6 post an AudioPlayerReadyListener to the player without
                // starting the audio renderer; since the phase is already AUDIO_PREPARING, that
                // message moves the player to PLAYING.
                case 0:
                    player.audioCache.state = 2;
                    MoviePlayer moviePlayer = (MoviePlayer) player.audioCache.listener;
                    MessageListener dummy = new AudioPlayerReadyListener(moviePlayer);
                    moviePlayer.post(dummy);
                    break;
                // Mapped state 2 starts real audio output; any ordinal without a case leaves the
                // audio cache as it is and the phase at AUDIO_PREPARING.
                case 2:
                    player.audioCache.state = 4;
                    // The clock's base time comes from drainUntil on the audio source at the
                    // stream position, not from the position itself as in the audio-ready path.
                    long baseTime = state.audioSource.drainUntil(state.position);
                    // PlaybackClock内でベースとなる時間を保持しておく。
                    PlaybackClock clock = ((MoviePlayer) player.audioCache.listener).clock;
                    clock.waiting = true;
                    clock.baseTime = baseTime;
                    clock.elapsed = 0;
                    clock.running = true;
                    // 音声バッファを開始
                    state.audioCache.start();
                    break;
                case 6:
                    player.audioCache.state = 8;
                    MoviePlayer moviePlayer2 = (MoviePlayer) player.audioCache.listener;
                    MessageListener dummy2 = new AudioPlayerReadyListener(moviePlayer2);
                    moviePlayer2.post(dummy2);
                    break;
            }
        } else {
            String.format("onVideoPlayerReady unexpected state: %s", player.phase);
            return;
        }
    }
}
