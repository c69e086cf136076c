/*
 * Immutable holder of a ByteBuffer reference with an int offset and length, stored as passed.
 */
package app.movie.handler;

import java.nio.ByteBuffer;

public final class BufferRead {
    public final int offset;
    public final int length;
    public final ByteBuffer buffer;

    public BufferRead(ByteBuffer buffer, int offset, int length) {
        this.offset = offset;
        this.length = length;
        this.buffer = buffer;
    }
}
