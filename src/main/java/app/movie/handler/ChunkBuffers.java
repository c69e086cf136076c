/*
 * Immutable record of one chunk: an offset and length, data and header ByteBuffers, an int flags
 * value and an index, all stored as passed.
 */
package app.movie.handler;

import java.nio.ByteBuffer;

public final class ChunkBuffers {
    public final int offset;
    public final int length;
    public final ByteBuffer data;
    public final ByteBuffer header;
    public final int flags;
    public final int index;

    public ChunkBuffers(int offset, int length, ByteBuffer data, ByteBuffer header, int flags, int index) {
        this.offset = offset;
        this.length = length;
        this.data = data;
        this.header = header;
        this.flags = flags;
        this.index = index;
    }
}
