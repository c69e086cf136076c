/*
 * Runs one of two jobs, selected by kind, on whichever thread executes it. For an AudioPlayer it
 * maps the state through AudioStateMapper, may update the state, then stops and releases the track
 * and quits the handler thread. For a CacheFileWriter it skips a closed writer or a missing
 * stream, and otherwise forces buffered bytes to disk.
 */
package audio;

import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;
import com.elvovia.ad.internal.storage.CacheFileWriter;

import java.io.IOException;
import java.io.OutputStream;

import logging.ErrorLogger;

import core.AudioStateMapper;
import core.ErrorCode;
import core.ErrorInfo;

/** Kind 0 stops an {@link AudioPlayer}; any other kind flushes and syncs a {@link CacheFileWriter}. */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object captured = this.target;
        switch (this.kind) {
            case 0: {
                AudioPlayer player = (AudioPlayer) captured;
                // Codes 0 and 3 return with nothing changed. Code 1 resets the state to 1 and code
                // 2 sets it to 4 before the teardown. Any other code tears down without touching
                // the state.
                int code = AudioStateMapper.ordinal(player.state);
                if (code == 0) {
                    return;
                }
                if (code != 1) {
                    if (code == 2) {
                        player.state = 4;
                    } else if (code == 3) {
                        return;
                    }
                } else {
                    player.state = 1;
                }
                if (player.audioTrack != null) {
                    try {
                        // A stop failure reaches the renderer only if the renderer is not already
                        // at 5 or 6. The track is released whether or not stop succeeded.
                        player.audioTrack.stop();
                    } catch (Exception ex) {
                        ErrorInfo errorInfo = new ErrorInfo(ErrorCode.AUDIO_TRACK_STOP_FAILED, null, ex, null);
                        AudioRenderer renderer = (AudioRenderer) player.sink;
                        if (renderer.state != 5 && renderer.state != 6) {
                            renderer.state = 5;
                            ((MoviePlayer) renderer.owner.listener).onError(errorInfo);
                        }
                    }
                    player.audioTrack.release();
                    player.audioTrack = null;
                }
                if (player.handlerThread != null) {
                    // Quitting the thread and clearing both references keeps later work from being
                    // posted through this player to the old handler.
                    player.handlerThread.quit();
                    player.handlerThread = null;
                    player.handler = null;
                }
                return;
            }
            default: {
                CacheFileWriter store = (CacheFileWriter) captured;
                if (store.closed) {
                    return;
                }
                OutputStream out = store.outputStream;
                if (out == null) {
                    return;
                }
                try {
                    // flush pushes buffered bytes into the stream, then sync on its descriptor
                    // asks the OS to write them to the device. An IOException is only logged, so
                    // the task never throws it.
                    out.flush();
                    store.outputStream.getFD().sync();
                    return;
                } catch (IOException e) {
                    ErrorLogger.log(e);
                    return;
                }
            }
        }
    }
}
