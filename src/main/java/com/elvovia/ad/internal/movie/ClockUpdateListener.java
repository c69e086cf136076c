/*
 * Handles one playback clock tick for a movie player, using the tick's elapsed time as the
 * playhead; ticks outside PLAYING are ignored. After advancing the player, it ends playback,
 * stalls when queued media lags the playhead, or moves on: it trims audio timestamp queues, pushes
 * due audio to the audio player, renders the latest due video frame and trims video timestamps
 * behind a segment boundary. Completion and stall both tear down output and post view and host
 * updates before returning.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaCodec;
import android.os.SystemClock;
import audio.AudioMarkerRunnable;
import audio.AudioPlayer;
import app.task.PlaybackTask;
import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;
import com.elvovia.ad.internal.movie.partialcache.video.VideoRenderer;
import core.ErrorCode;
import core.ErrorInfo;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;
import galtatro.OutputBuffer;
import app.movie.handler.FrameTimestamp;
import app.movie.handler.StreamState;
import playertasks.StallCheckRunnable;
import videotrack.VideoSegmentBounds;
import viewupdates.ViewCompleteRunnable;
import viewupdates.ViewStateRunnable;

public final class ClockUpdateListener implements MessageListener {
    public ClockUpdateListener(MoviePlayer player, long elapsedMs) {
        this.player = player;
        this.delayMs = elapsedMs;
    }

    public final MoviePlayer player;
    public final long delayMs;

    @Override
    public final void handleMessage(Object message) {
        StreamState state = (StreamState)message;
        if (player.phase != MoviePlayer.PlayerPhase.PLAYING) {
            String.format("onClockUpdate unexpected state: %s", player.phase);
            return;
        }
        player.advanceTo(delayMs + player.offsetMs);

        // With eos set and a last timestamp of 5000, a playhead of 5001 completes and 5000 does
        // not; a bounded segment completes once the playhead passes its end.
        boolean isCompleted =
                (player.chunkQueue.accepting && player.chunkQueue.eos && delayMs > player.chunkQueue.lastTimestamp) ||
                        (player.segmentBounds.bounded && delayMs > player.segmentBounds.endTimestamp);
        // 再生が終わっている場合
        if (isCompleted) {
            player.phase = MoviePlayer.PlayerPhase.COMPLETE;

            player.clock.stop();
            player.audioCache.release(state);
            if (state.videoCache != null) {
                state.videoCache.stop();
            }
            player.view.uiHandler.post(new ViewCompleteRunnable(player.view, 1));
            player.handler.post(new PlayerSeekRunnable(player));
            return;
        }
        // フレーム・音声が追いついていない場合
        boolean isBuffering =
                (player.chunkQueue.accepting && !player.chunkQueue.eos && player.chunkQueue.lastTimestamp < delayMs) ||
                        (!player.segmentBounds.bounded && player.segmentBounds.endTimestamp < delayMs);
        // Completion is tested first, so a stream that has ended is never treated as stalled.
        if (isBuffering) {
            player.phase = MoviePlayer.PlayerPhase.STALL;

            if (player.playableInfo != null) {
                Long stallTimeoutMs = player.playableInfo.timestampMs;
                // Only the first stalled tick sets a deadline; while the token exists, later ticks
                // keep it. A 3000 ms timeout at uptime 10000 gives a deadline of 13000 and a first
                // check at 10500.
                if (stallTimeoutMs != null && player.stallToken == null) {
                    player.stallToken = new Object();
                    player.stallDeadlineMs = SystemClock.uptimeMillis() + stallTimeoutMs;
                    if (player.stallToken != null) {
                        // The deadline can already have passed only for a zero or negative
                        // timeout, which is then reported as an error at once.
                        if (SystemClock.uptimeMillis() > player.stallDeadlineMs) {
                            player.onError(new ErrorInfo(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT, null, null, null));
                        } else {
                            player.stallHandler.postAtTime(new StallCheckRunnable(player, 0), player.stallToken, SystemClock.uptimeMillis() + 500L);
                        }
                    }
                }
            }

            // The phase stays STALL here, which the stall listeners look for when data catches up.
            player.clock.stop();
            player.audioCache.release(state);
            if (state.videoCache != null) {
                state.videoCache.stop();
            }
            // Video stall due to buffering
            player.view.uiHandler.post(new ViewStateRunnable(player.view, 1));

            player.handler.post(new PlayerProgressRunnable(player));

            return;
        }

        state.position = delayMs;

        // 音声がある場合、不要な過去の音声データを破棄しておく。
        if (player.audioCache.state != 1) {
            // Counts the leading drained entries before the playhead, stopping at the first one at
            // or after it.
            Iterator<FrameTimestamp> it = state.audioSource.drained.iterator();
            int dropCount = 0;
            while (it.hasNext() && it.next().presentationTimeUs < delayMs) {
                dropCount += 1;
            }
            if (dropCount != state.audioSource.drained.size()) {
                // 始端側が完全に過去になったバッファを破棄
                for (int i = 0; i < dropCount - 1; ++i) {
                    // Keeps the newest entry before the playhead: drained at 0, 20, 40, 60 with
                    // playhead 45 gives a count of 3, and two polls leave 40 and 60.
                    state.audioSource.drained.pollFirst();
                }
            } else {
                // Every drained entry is past, or drained is empty, so pending is counted the same
                // way.
                Iterator<FrameTimestamp> it1 = state.audioSource.pending.iterator();
                int dropCount1 = 0;
                while (it1.hasNext() && it1.next().presentationTimeUs < delayMs) {
                    ++dropCount1;
                }
                if (dropCount1 == state.audioSource.pending.size()) {
                    // 全て破棄
                    state.audioSource.drained.clear();
                    state.audioSource.pending.clear();
                } else if (dropCount1 == 0) {
                    // Nothing pending is past yet, so drained is cut down to its newest entry.
                    while (state.audioSource.drained.size() > 1) {
                        state.audioSource.drained.pollFirst();
                    }
                } else {
                    // 一部を破棄
                    state.audioSource.drained.clear();
                    // Pending at 80, 100, 120 with playhead 110 gives a count of 2; one poll
                    // leaves 100 and 120, and drained is empty.
                    for (int i = 0; i < dropCount1 - 1; ++i) {
                        state.audioSource.pending.pollFirst();
                    }
                }
            }
        }

        if (player.audioCache.state == 6) {
            AudioRenderer audioRenderer = state.audioCache;
            if (audioRenderer.state == 3 || audioRenderer.state == 4) {
                audioRenderer.state = 4;
                // 1秒先まで出力します。
                audioRenderer.renderUntilUs = 1000000L + delayMs;
                // Entries go out in order until the head reaches the window end; a playhead of
                // 2000000 puts that end at 3000000.
                while (true) {
                    ArrayDeque queue = audioRenderer.queue;
                    if (queue.isEmpty()) {
                        break;
                    }
                    AudioRenderer.Entry head = (AudioRenderer.Entry) queue.peekFirst();
                    // Entries of type 2 carry no buffer and are always passed on
                    if ((head.type == 2 ? -1L : head.buffer.bufferInfo.presentationTimeUs) >= audioRenderer.renderUntilUs) {
                        break;
                    }
                    AudioRenderer.Entry entry = (AudioRenderer.Entry) queue.pollFirst();
                    // Markers go to the same handler as the audio data, so they keep their place
                    // in order relative to it.
                    if (entry.type == 2) {
                        AudioPlayer output = audioRenderer.output;
                        output.handler.post(new AudioMarkerRunnable(output, entry.marker));
                        continue;
                    }
                    AudioPlayer output = audioRenderer.output;
                    OutputBuffer outputBuffer = entry.buffer;
                    ByteBuffer buffer = audioRenderer.codec.getOutputBuffer(outputBuffer.outputIndex);
                    MediaCodec.BufferInfo info = outputBuffer.bufferInfo;
                    ((Buffer) buffer).position(info.offset);
                    int size = info.size;
                    // The bytes are copied before releaseOutputBuffer, since a MediaCodec output
                    // buffer must not be read once it is returned to the codec.
                    byte[] bytes = new byte[size];
                    buffer.get(bytes, 0, size);
                    audioRenderer.codec.releaseOutputBuffer(outputBuffer.outputIndex, false);
                    output.handler.post(new PlaybackTask(1, output, bytes));
                }
            }
        }

        VideoRenderer videoRenderer = state.videoCache;
        // Once a tick past the end has nulled the renderer, later ticks skip all video work here.
        if (videoRenderer == null) {
            return;
        }
        VideoSegmentBounds videoSource = state.videoSource;
        // Computed before rendering, so the frame due on this tick is still drawn before the
        // renderer is stopped.
        boolean reachedEnd = videoSource.bounded && delayMs > videoSource.endTimestamp;
        if (videoRenderer.state == 3 || videoRenderer.state == 4) {
            videoRenderer.state = 4;
            videoRenderer.renderPositionUs = delayMs;
            ArrayDeque outputQueue = videoRenderer.outputQueue;
            // With queued frames at 10, 20, 30, 50 and playhead 35, frames 10 and 20 are released
            // undrawn, 30 is released to the surface, and 50 waits.
            if (!outputQueue.isEmpty() && ((OutputBuffer) outputQueue.peekFirst()).bufferInfo.presentationTimeUs < delayMs) {
                // Drop every due frame except the latest one, which is rendered
                OutputBuffer frame = (OutputBuffer) outputQueue.pollFirst();
                while (!outputQueue.isEmpty() && ((OutputBuffer) outputQueue.peekFirst()).bufferInfo.presentationTimeUs < delayMs) {
                    videoRenderer.codec.releaseOutputBuffer(frame.outputIndex, false);
                    frame = (OutputBuffer) outputQueue.pollFirst();
                }
                videoRenderer.codec.releaseOutputBuffer(frame.outputIndex, true);
            }
        }
        // 不要な過去の動画フレームを破棄
        ArrayDeque<FrameTimestamp> bounds = state.videoSource.timestamps;
        long position = delayMs;
        // Trimming runs once per new boundary value, and only after the playhead reaches it.
        if (state.videoSource.boundary != state.videoSource.lastBoundary && state.videoSource.boundary <= position) {
            while (!bounds.isEmpty() && bounds.peekFirst().presentationTimeUs < state.videoSource.boundary) {
                bounds.pollFirst();
            }
            state.videoSource.lastBoundary = state.videoSource.boundary;
        }
        if (reachedEnd) {
            VideoRenderer currentRenderer = state.videoCache;
            if (currentRenderer != null) {
                currentRenderer.stop();
                state.videoCache = null;
            }
        }
    }
}
