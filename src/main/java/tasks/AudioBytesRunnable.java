package tasks;

import android.media.AudioTrack;

import audio.AudioPlayer;
import core.ErrorCode;
import core.ErrorInfo;

/**
 * Writes decoded PCM to the output's AudioTrack (kind 1). This is the audio branch of
 * app.task.PlaybackTask, which cannot join the build until app/task does; use that class then.
 */
public final class AudioBytesRunnable implements Runnable {
    public final int kind;
    public final AudioPlayer output;
    public final byte[] bytes;

    public AudioBytesRunnable(int kind, AudioPlayer output, byte[] bytes) {
        this.kind = kind;
        this.output = output;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        AudioTrack track = output.audioTrack;
        if (output.state != 2 || track == null) {
            return;
        }
        int write = track.write(bytes, 0, bytes.length);
        if (write == -6) {
            AudioPlayer.reportError(output, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_DEAD_OBJECT, null, null, null));
        } else if (write == -3) {
            AudioPlayer.reportError(output, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_INVALID_OPERATION, null, null, null));
        } else if (write == -2) {
            AudioPlayer.reportError(output, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_BAD_VALUE, null, null, null));
        } else if (write == -1) {
            AudioPlayer.reportError(output, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_ERROR, null, null, null));
        }
    }
}
