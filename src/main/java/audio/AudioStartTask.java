/*
 * Replaces the player's AudioTrack with one built from the given MediaFormat, and does nothing
 * unless the player's state is 2. Any existing track is stopped and released first. Then the
 * encoding, channel mask and sample rate come from the format, and a minimum buffer size is
 * queried. The new track is then created, given a notification period and started. Every failure
 * after the old track is gone goes through AudioPlayer.reportError and ends the task.
 */
package audio;

import android.media.AudioTrack;
import android.media.MediaFormat;

import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;

import core.ErrorCode;
import core.ErrorInfo;

public final class AudioStartTask implements Runnable {

    public final AudioPlayer player;
    public final MediaFormat format;

    public AudioStartTask(AudioPlayer player, MediaFormat format) {
        this.player = player;
        this.format = format;
    }

    @Override
    public final void run() {
        AudioPlayer t = this.player;
        if (t.state != 2) {
            return;
        }
        int encoding;
        int channelConfig;
        int sampleRate;
        int minBufferSize;
        if (t.audioTrack != null) {
            try {
                t.audioTrack.stop();
            } catch (Exception ex) {
                // A failed stop goes straight to the renderer and leaves the player state
                // unchanged. The track is still released below.
                ErrorInfo errorInfo = new ErrorInfo(ErrorCode.AUDIO_TRACK_STOP_FAILED, null, ex, null);
                AudioRenderer renderer = (AudioRenderer) t.sink;
                if (renderer.state != 5 && renderer.state != 6) {
                    renderer.state = 5;
                    ((MoviePlayer) renderer.owner.listener).onError(errorInfo);
                }
            }
            t.audioTrack.release();
            t.audioTrack = null;
        }
        MediaFormat mediaFormat = this.format;
        // When there is no pcm-encoding key, 2 is used, which is AudioFormat.ENCODING_PCM_16BIT.
        encoding = mediaFormat.containsKey("pcm-encoding") ? mediaFormat.getInteger("pcm-encoding") : 2;
        minBufferSize = mediaFormat.getInteger("channel-count");
        // Mask 4 is mono and 12 is stereo. A count of 2 picks stereo, and any other count, such as
        // 6, stays mono.
        channelConfig = 4;
        if (minBufferSize != 1 && minBufferSize == 2) {
            channelConfig = 12;
        }
        sampleRate = mediaFormat.getInteger("sample-rate");
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        // getMinBufferSize reports problems by returning -2 (bad value) or -1 (error) rather than
        // by throwing.
        if (minBufferSize == -2) {
            AudioPlayer.reportError(t, new ErrorInfo(ErrorCode.AUDIO_MIN_BUFFER_SIZE_BAD_VALUE, null, null, null));
            return;
        }
        if (minBufferSize == -1) {
            AudioPlayer.reportError(t, new ErrorInfo(ErrorCode.AUDIO_MIN_BUFFER_SIZE_ERROR, null, null, null));
            return;
        }
        try {
            // Stream type 3 is music and mode 1 is streaming, with the buffer at the queried
            // minimum size.
            t.audioTrack = new AudioTrack(3, sampleRate, channelConfig, encoding, minBufferSize, 1);
        } catch (Exception ex) {
            AudioPlayer.reportError(t, new ErrorInfo(ErrorCode.AUDIO_TRACK_CREATE_FAILED, null, ex, null));
            return;
        }
        // The period is counted in frames, so at 44100 Hz it fires once per second of audio. A
        // return of -3 means the call was refused.
        if (t.audioTrack.setPositionNotificationPeriod(sampleRate) == -3) {
            AudioPlayer.reportError(t, new ErrorInfo(ErrorCode.AUDIO_TRACK_NOTIFICATION_PERIOD_FAILED, null, null, null));
            return;
        }
        t.audioTrack.setPlaybackPositionUpdateListener(AudioPlayer.noOpPositionListener);
        try {
            t.audioTrack.play();
        } catch (Exception ex) {
            AudioPlayer.reportError(t, new ErrorInfo(ErrorCode.AUDIO_TRACK_PLAY_FAILED, null, ex, null));
        }
    }
}
