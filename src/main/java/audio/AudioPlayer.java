/*
 * Holds the shared state of one audio output: the callback it reports to, an optional handler
 * thread and handler, the current AudioTrack, and an integer state that starts at 1. The start and
 * stop runnables read and change these fields, and reportError turns a failure into a state change
 * and a renderer callback.
 */
package audio;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioPlayerCallback;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;

import core.ErrorInfo;

public final class AudioPlayer {

    public final @NonNull AudioPlayerCallback sink;
    /**
     * Adds the identity hash to the class name so each instance gets its own tag.
     */
    public final String tag = AudioPlayer.class.getName() + System.identityHashCode(this);
    @Nullable public HandlerThread handlerThread;
    @Nullable public Handler handler;
    @Nullable public AudioTrack audioTrack;
    @NonNull public int state;
    /**
     * A shared listener whose callbacks do nothing; the start task sets it on each new track after
     * setting the notification period.
     */
    public static final AudioTrack.OnPlaybackPositionUpdateListener noOpPositionListener = new AudioTrack.OnPlaybackPositionUpdateListener() {
        @Override
        public final void onMarkerReached(AudioTrack audioTrack) {
        }
        @Override
        public final void onPeriodicNotification(AudioTrack audioTrack) {
        }
    };

    public AudioPlayer(@NonNull AudioPlayerCallback sink) {
        this.sink = sink;
        this.state = 1;
    }

    // Moves the player to the error state once and passes the error on to the renderer, unless it already failed.
    public static void reportError(AudioPlayer player, ErrorInfo errorInfo) {
        if (player.state == 3 || player.state == 4) {
            return;
        }
        player.state = 3;
        AudioRenderer renderer = (AudioRenderer) player.sink;
        if (renderer.state != 5 && renderer.state != 6) {
            renderer.state = 5;
            ((MoviePlayer) renderer.owner.listener).onError(errorInfo);
        }
    }
}
