/*
 * Runs either a download step or an audio write, chosen by kind. Kind 0 removes a task's range
 * from the completed set of every request that shared it and then calls scheduleNext with that
 * task. Any other kind writes the whole byte array to the player's AudioTrack and turns known
 * negative results into an ErrorInfo reported through AudioPlayer.reportError.
 */
package app.task;

import android.media.AudioTrack;

import java.util.Iterator;

import core.ErrorCode;
import core.ErrorInfo;
import audio.AudioPlayer;

public final class PlaybackTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PlaybackTask(int kind, Object owner, Object payload) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default: {
                // The write happens only while the player is in state 2 and has an AudioTrack;
                // otherwise the bytes are dropped without any report.
                if (((AudioPlayer) this.owner).state != 2) {
                    return;
                }
                final AudioTrack audioTrack = ((AudioPlayer) this.owner).audioTrack;
                if (audioTrack == null) {
                    return;
                }
                final byte[] array = (byte[]) this.payload;
                final int write = audioTrack.write(array, 0, array.length);
                // Negative results are AudioTrack error codes.
                if (write == -6) {
                    AudioPlayer.reportError((AudioPlayer) this.owner, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_DEAD_OBJECT, null, null, null));
                    return;
                }
                if (write == -3) {
                    AudioPlayer.reportError((AudioPlayer) this.owner, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_INVALID_OPERATION, null, null, null));
                    return;
                }
                if (write == -2) {
                    AudioPlayer.reportError((AudioPlayer) this.owner, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_BAD_VALUE, null, null, null));
                    return;
                }
                // A count of zero or more, or any other negative value, returns without a report.
                if (write != -1) {
                    return;
                }
                AudioPlayer.reportError((AudioPlayer) this.owner, new ErrorInfo(ErrorCode.AUDIO_TRACK_WRITE_ERROR, null, null, null));
                return;
            }
            case 0: {
                final AuxiliaryResourceDownloadTask auxiliaryResourceDownloadTask = (AuxiliaryResourceDownloadTask) this.payload;
                // Unlike FailureTask, this branch neither marks the range in-flight nor moves any
                // request between queues.
                final Iterator<ResourceRequest> iterator = auxiliaryResourceDownloadTask.requests.iterator();
                while (iterator.hasNext()) {
                    iterator.next().completedRanges.remove(auxiliaryResourceDownloadTask.range);
                }
                ((AuxiliaryResourceDownloadManager) this.owner).scheduleNext(auxiliaryResourceDownloadTask);
            }
        }
    }
}
