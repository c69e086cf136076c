package galtatro;

import android.media.MediaCodec;

import androidx.annotation.NonNull;

/** An output buffer index from MediaCodec together with its buffer info. */
public final class OutputBuffer {

    /**
     * Keeps a MediaCodec output index together with its BufferInfo, so both travel as one value.
     */
    public final int outputIndex;
    @NonNull public final MediaCodec.BufferInfo bufferInfo;

    public OutputBuffer(int outputIndex, @NonNull MediaCodec.BufferInfo bufferInfo) {
        this.outputIndex = outputIndex;
        this.bufferInfo = bufferInfo;
    }
}
