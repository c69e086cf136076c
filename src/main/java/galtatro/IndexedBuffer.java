/*
 * Pairs a buffer index with its ByteBuffer. equals and hashCode use only the index, so (3, bufA)
 * equals (3, bufB) whatever the buffers hold.
 */
package galtatro;

import java.nio.ByteBuffer;

public final class IndexedBuffer {
    public final int index;
    public final ByteBuffer buffer;

    public IndexedBuffer(int index, ByteBuffer buffer) {
        this.index = index;
        this.buffer = buffer;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof IndexedBuffer) {
            return index == ((IndexedBuffer) other).index;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
