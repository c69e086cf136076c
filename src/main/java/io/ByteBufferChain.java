package io;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import core.ErrorCode;
import core.ErrorInfo;
import result.ListenableResult;

/**
 * The downloaded bytes of a file as a chain of blocks, each kept where it arrived, addressed by file
 * offset. position is the read position, limit the end of the bytes appended so far.
 */
public final class ByteBufferChain {
    @NonNull public final ArrayDeque<Chunk> chunks = new ArrayDeque<>();
    public int position;
    public int limit;

    public int readInt() {
        byte[] b = new byte[4];
        readFully(b);
        return ByteBuffer.wrap(b).getInt();
    }

    public long readLong() {
        byte[] b = new byte[8];
        readFully(b);
        return ByteBuffer.wrap(b).getLong();
    }

    /** Copies out.length bytes from position on and moves past them. */
    public void readFully(@NonNull byte[] out) {
        int done = 0;
        for (Chunk c : chunks) {
            int from = position + done;
            if (done == out.length) {
                break;
            }
            if (from < c.fileOffset || from >= c.fileOffset + c.size) {
                continue;
            }
            int n = Math.min(out.length - done, c.fileOffset + c.size - from);
            System.arraycopy(c.data, c.offsetInData + from - c.fileOffset, out, done, n);
            done += n;
        }
        if (done < out.length) {
            throw new IndexOutOfBoundsException("read " + out.length + " at " + position + " past " + limit);
        }
        position += out.length;
    }

    @NonNull
    public ListenableResult<Void> seek(int offset) {
        if (offset > limit || chunks.isEmpty() || offset < chunks.peekFirst().fileOffset) {
            return ListenableResult.failure(new ErrorInfo(ErrorCode.BYTE_BUFFER_CHAIN_READ_OUT_OF_RANGE,
                    "seek " + offset + " limit " + limit, null, null));
        }
        position = offset;
        return ListenableResult.success();
    }

    /** The next size bytes: in place when one block holds them, else copied. */
    @NonNull
    public ListenableResult<Slice> readSlice(int size) {
        if (position + size > limit) {
            return ListenableResult.failure(new ErrorInfo(ErrorCode.BYTE_BUFFER_CHAIN_READ_OUT_OF_RANGE,
                    "slice " + size + " at " + position + " limit " + limit, null, null));
        }
        for (Chunk c : chunks) {
            if (position >= c.fileOffset && position + size <= c.fileOffset + c.size) {
                Slice slice = new Slice(c.data, c.offsetInData + position - c.fileOffset);
                position += size;
                return ListenableResult.success(slice);
            }
        }
        byte[] copy = new byte[size];
        readFully(copy);
        return ListenableResult.success(new Slice(copy, 0));
    }

    /** size bytes of data from offsetInData on, which sit at fileOffset in the file. */
    public static final class Chunk {
        public final int offsetInData;
        public final int size;
        public final int fileOffset;
        @NonNull public final byte[] data;

        public Chunk(int offsetInData, int size, int fileOffset, @NonNull byte[] data) {
            this.offsetInData = offsetInData;
            this.size = size;
            this.fileOffset = fileOffset;
            this.data = data;
        }
    }

    /** Bytes read from the chain: they start at offset in data. */
    public static final class Slice {
        @NonNull public final byte[] data;
        public final int offset;

        public Slice(@NonNull byte[] data, int offset) {
            this.data = data;
            this.offset = offset;
        }
    }
}
