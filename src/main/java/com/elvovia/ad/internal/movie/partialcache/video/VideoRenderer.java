/*
 * Keeps one MediaCodec video decoder for a VideoCache, with its callbacks on handler. start loads
 * the frames into input, and feed sends them whenever the codec frees an input buffer. Output
 * before the start position is dropped, the first frame at or after it is shown, and later output
 * is queued for the clock. Callbacks from a codec other than the current one are ignored.
 */
package com.elvovia.ad.internal.movie.partialcache.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.VideoPlayerReadyListener;

import java.io.IOException;
import java.util.ArrayDeque;

import app.movie.handler.FrameTimestamp;
import core.ErrorCode;
import core.ErrorInfo;
import galtatro.OutputBuffer;

/**
 * Decodes the video frames with MediaCodec. Started at a position, it drops the frames before it
 * and renders the first one at or after it (state 3, the player is told); the clock then renders
 * the frames in outputQueue as they fall due (state 4). State 1 is stopped, 2 decoding to the
 * position.
 */
public final class VideoRenderer extends MediaCodec.Callback {
    @NonNull public final MediaFormat format;
    @NonNull public final Handler handler;
    @NonNull public final VideoCache owner;
    @NonNull public final ArrayDeque<OutputBuffer> outputQueue = new ArrayDeque<>();
    /**
     * Frames not yet sent to the codec; addFrame adds to it during playback.
     */
    final ArrayDeque<FrameTimestamp> input = new ArrayDeque<>();
    final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
    @Nullable public MediaCodec codec;
    public int state = 1;
    /**
     * Output with an earlier presentation time is dropped while state is 2.
     */
    public long renderPositionUs;

    public VideoRenderer(@NonNull MediaFormat format, @NonNull Handler handler, @NonNull VideoCache owner) {
        this.format = format;
        this.handler = handler;
        this.owner = owner;
    }

    /** Starts decoding frames (from a sync frame on) to surface, rendering the first at positionUs. */
    public void start(@Nullable Surface surface, long positionUs, @NonNull Iterable<FrameTimestamp> frames) {
        // Releases the previous codec and clears all three queues before the new run is set up.
        stop();
        renderPositionUs = positionUs;
        for (FrameTimestamp f : frames) {
            // The frames are copied here but sent only as the codec reports free input buffers.
            input.add(f);
        }
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.setCallback(this, handler);
            // A null surface is passed straight to configure.
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            // Releases a codec that failed to configure or start; state stays 1, so nothing is
            // decoded.
            if (codec != null) {
                codec.release();
                codec = null;
            }
            player().onError(new ErrorInfo(ErrorCode.MOVIE_DECODER_ERROR, "video", e, null));
            return;
        }
        state = 2;
    }

    public void addFrame(@NonNull FrameTimestamp frame) {
        input.add(frame);
        feed();
    }

    public void stop() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        input.clear();
        freeInputs.clear();
        outputQueue.clear();
        state = 1;
    }

    private MoviePlayer player() {
        return (MoviePlayer) owner.player;
    }

    private void feed() {
        // Stops when the codec is gone, no frames wait, or no input buffer is free; frames wait in
        // input until the next free buffer.
        while (codec != null && !input.isEmpty() && !freeInputs.isEmpty()) {
            FrameTimestamp frame = input.poll();
            int index = freeInputs.poll();
            codec.getInputBuffer(index).put(frame.data, frame.offset, frame.size);
            codec.queueInputBuffer(index, 0, frame.size, frame.presentationTimeUs, 0);
        }
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int index) {
        if (mediaCodec != codec) {
            return;
        }
        freeInputs.add(index);
        feed();
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int index, @NonNull MediaCodec.BufferInfo info) {
        if (mediaCodec != codec) {
            return;
        }
        // For example, started at 2,000,000 µs, a buffer at 1,960,000 is released unrendered, and
        // the one at 2,000,000 is rendered to the surface and moves state to 3.
        if (state == 2) {
            if (info.presentationTimeUs < renderPositionUs) {
                mediaCodec.releaseOutputBuffer(index, false);
                return;
            }
            mediaCodec.releaseOutputBuffer(index, true);
            state = 3;
            // The player is told once, when the first frame is shown.
            player().post(new VideoPlayerReadyListener(player()));
            return;
        }
        // From state 3 on, buffers are kept unrendered, with their own copy of the info, for the
        // clock to release as they fall due.
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        copy.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        outputQueue.add(new OutputBuffer(index, copy));
    }

    @Override
    public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {
        player().onError(new ErrorInfo(ErrorCode.MOVIE_DECODER_ERROR, "video", e, null));
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
    }
}
