package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.os.Handler;

import androidx.annotation.NonNull;

import galtatro.IndexedBuffer;

/**
 * A MediaCodec decoder that hands each free input buffer to its consumer, on handler; a buffer the
 * consumer cannot fill yet is offered again 100 ms later (GuardTask kind 1) while the state is 2
 * (decoding).
 */
public final class MediaCodecDecoder {
    public int state;
    @NonNull public final Handler handler;
    @NonNull public final BufferConsumer bufferConsumer;

    public MediaCodecDecoder(@NonNull Handler handler, @NonNull BufferConsumer bufferConsumer) {
        this.handler = handler;
        this.bufferConsumer = bufferConsumer;
    }

    /** Fills the decoder's input buffer; false when it has nothing to put in it yet. */
    public interface BufferConsumer {
        boolean consume(@NonNull MediaCodecDecoder decoder, @NonNull IndexedBuffer buffer);
    }
}
