/*
 * Handles the metadata-ready message, only in WAITING_METADATA: it builds a video renderer,
 * requests a surface for the first frame, records whether audio exists, builds an audio renderer
 * when audio is present and the audio cache is in state 1, then advances the player to the stream
 * position plus offset.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;
import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioCache;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;
import com.elvovia.ad.internal.movie.partialcache.video.VideoCache;
import com.elvovia.ad.internal.movie.partialcache.video.VideoRenderer;
import app.movie.handler.StreamState;

public final class VideoFormatReadyListener implements MessageListener {
    public VideoFormatReadyListener(MoviePlayer player, MediaFormat videoFormat, MediaFormat audioFormat) {
        this.player = player;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    public final MoviePlayer player;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    @Override
    public final void handleMessage(Object message) {
        StreamState state = (StreamState)message;
        if (player.phase != MoviePlayer.PlayerPhase.WAITING_METADATA) {
            String.format("onMetaDataPrepared unexpected state: %s", player.phase.toString());
            return;
        }

        player.phase = MoviePlayer.PlayerPhase.REQUESTING_SURFACE_FOR_FIRST_FRAME;
        VideoCache videoCache = player.videoCache;
        // The renderer gets its own Handler on the video cache worker's looper, so whatever it
        // posts runs on that worker's thread.
        Handler videoHandler = new Handler(videoCache.workerHandler.getLooper());
        state.videoCache = new VideoRenderer(videoFormat, videoHandler, videoCache);
        player.surfaceRequester.request();

        // The clock tick consults the chunk queue in its completion and buffering tests only while
        // this flag is set.
        player.chunkQueue.accepting = audioFormat != null;
        if (audioFormat != null) {
            AudioCache audioCache = player.audioCache;
            // Audio cache states are int codes
            if (audioCache.state == 1) {
                // Becomes 3 when the stream reports audio available, otherwise 7; an audio cache
                // past state 1 keeps its renderer.
                audioCache.state = state.audioAvailable ? 3 : 7;
                state.audioCache = new AudioRenderer(audioFormat, audioCache.workerHandler.getLooper(), audioCache);
            }
        }

        player.advanceTo(state.position + player.offsetMs);
    }
}
