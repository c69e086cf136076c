/*
 * Keeps one MediaCodec audio decoder and one AudioPlayer for an AudioCache. start builds both,
 * feeds frames from the player's ChunkQueue as input buffers free up, and appends each decoded
 * buffer to queue. When the AudioPlayer's thread has run its start task, the player's thread marks
 * the owner as playing and lets the clock run. Codec callbacks run on handler, and each callback
 * checks that it comes from the current codec, so a codec that was replaced is ignored.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.AudioPlayerReadyListener;
import com.elvovia.ad.internal.movie.MoviePlayer;

import java.io.IOException;
import java.util.ArrayDeque;

import app.movie.handler.FrameTimestamp;
import audio.AudioPlayer;
import audio.AudioStartTask;
import audio.ChunkQueue;
import audio.DispatchTask;
import core.ErrorCode;
import core.ErrorInfo;
import galtatro.OutputBuffer;

/**
 * Decodes the audio frames with MediaCodec into queue, for the clock to hand to the AudioTrack of
 * output as they fall due. state: 1 stopped, 2 decoding, 3 decoded audio ready, 4 rendering,
 * 5 failed (the owner heard of it), 6 released.
 */
public final class AudioRenderer extends MediaCodec.Callback implements AudioPlayerCallback {
    @NonNull public final MediaFormat format;
    @NonNull public final Handler handler;
    @NonNull public final AudioCache owner;
    /**
     * Decoded output waiting for the output thread, in the order the codec produced it.
     */
    @NonNull public final ArrayDeque<Entry> queue = new ArrayDeque<>();
    /**
     * Indices of codec input buffers that are free, in the order they arrived; they are only valid
     * for the current codec.
     */
    final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
    @Nullable public MediaCodec codec;
    @Nullable public AudioPlayer output;
    public int state = 1;
    public long renderUntilUs;

    public AudioRenderer(@NonNull MediaFormat format, @NonNull Looper looper, @NonNull AudioCache owner) {
        this.format = format;
        this.handler = new Handler(looper);
        this.owner = owner;
    }

    /** Decodes from the pending frames and opens the AudioTrack; the player plays once it runs. */
    public void start() {
        // Releases any earlier codec and output first, so a restart never leaves two decoders
        // feeding one queue.
        stop();
        MoviePlayer player = (MoviePlayer) owner.listener;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.setCallback(this, handler);
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            player.onError(new ErrorInfo(ErrorCode.MOVIE_DECODER_ERROR, "audio", e, null));
            return;
        }
        state = 2;
        AudioPlayer out = new AudioPlayer(this);
        // The AudioPlayer gets its own thread, so writing to the AudioTrack never blocks the codec
        // callbacks on handler.
        out.handlerThread = new HandlerThread("MovieAudioPlayer");
        out.handlerThread.start();
        out.handler = new Handler(out.handlerThread.getLooper());
        out.state = 2;
        output = out;
        out.handler.post(new AudioStartTask(out, format));
        // Posted after AudioStartTask on the same thread, so it runs only once that task is done;
        // it then moves to the player's thread.
        out.handler.post(() -> player.post(message -> {
            // output == out rejects a player from an earlier start that was stopped or replaced in
            // between; owner.state 4 means the owner is still waiting for audio to start.
            if (owner.state == 4 && output == out) {
                owner.state = 6;
                // Lets PlaybackClock advance again, because it skips frames while waiting is set.
                player.clock.waiting = false;
                player.post(new AudioPlayerReadyListener(player));
            }
        }));
    }

    public void stop() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (output != null) {
            // DispatchTask is queued on the output's own thread, after the tasks already waiting
            // there; the reference is then dropped.
            output.handler.post(new DispatchTask(output, 0));
            output = null;
        }
        queue.clear();
        // Both queues refer to buffers of the released codec, so they are emptied.
        freeInputs.clear();
        state = 1;
    }

    private void feed() {
        ChunkQueue frames = ((MoviePlayer) owner.listener).chunkQueue;
        // Pairs pending frames with free input buffers until one side runs out; each frame that is
        // sent is moved to drained.
        while (codec != null && !frames.pending.isEmpty() && !freeInputs.isEmpty()) {
            FrameTimestamp frame = frames.pending.poll();
            int index = freeInputs.poll();
            codec.getInputBuffer(index).put(frame.data, frame.offset, frame.size);
            codec.queueInputBuffer(index, 0, frame.size, frame.presentationTimeUs, 0);
            frames.drained.add(frame);
        }
    }

    /** New audio frames were queued. */
    public void onFramesAdded() {
        feed();
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int index) {
        // Callbacks from a codec that stop has released or replaced are dropped.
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
        // The entry keeps its own copy of the info rather than the object the codec passed in.
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        copy.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        queue.add(new Entry(1, new OutputBuffer(index, copy), null));
        // Only the first decoded buffer moves decoding (2) to ready (3); later buffers leave the
        // state as it is.
        if (state == 2) {
            state = 3;
        }
    }

    @Override
    public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {
        ((MoviePlayer) owner.listener).onError(new ErrorInfo(ErrorCode.MOVIE_DECODER_ERROR, "audio", e, null));
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
    }

    /** Decoded PCM (type 1) or a marker for the output thread (type 2). */
    public static final class Entry {
        public final int type;
        @Nullable public final OutputBuffer buffer;
        @Nullable public final Object marker;

        public Entry(int type, @Nullable OutputBuffer buffer, @Nullable Object marker) {
            this.type = type;
            this.buffer = buffer;
            this.marker = marker;
        }
    }
}
