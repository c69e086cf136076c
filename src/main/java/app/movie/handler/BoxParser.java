/*
 * Turns MP4 box bytes into a tree of typed objects. parse takes one fully buffered top-level box
 * from a ByteBufferChain, copies its body and hands it to parseBody, which picks the class
 * registered for the four-character type and lets it read its fields. Container boxes call
 * readChildren, which walks the child headers and recurses through parseBody, so the tree is built
 * depth first. A runtime failure while a box reads, such as a short buffer, surfaces as
 * BoxParseException. BoxReader holds the header-reading state between downloaded blocks.
 */
package app.movie.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import core.Logger;
import io.ByteBufferChain;

/**
 * The ISO base media (MP4) boxes the movie player reads: the movie box tree down to the sample
 * tables, the AVC and AAC sample entries. Boxes of other types are kept as plain boxes without
 * children.
 */
public final class BoxParser {
    /** Each box class and its four-character type. */
    public static final Map<Class<? extends Box>, byte[]> boxTypes = new LinkedHashMap<>();

    static {
        // Pairs of four-character type and nested class name; the map keeps insertion order, so
        // this order is also the lookup order in parseBody.
        String[][] types = {
                {"moov", "MovieBox"}, {"mvhd", "MovieHeaderBox"}, {"trak", "TrackBox"}, {"mdia", "MediaBox"},
                {"mdhd", "MediaHeaderBox"}, {"hdlr", "HandlerBox"}, {"minf", "MediaInfoBox"},
                {"stbl", "SampleTableBox"}, {"stsd", "SampleDescriptionBox"}, {"avc1", "AvcSampleEntry"},
                {"avcC", "AvcConfigurationBox"}, {"mp4a", "Mp4aSampleEntry"}, {"esds", "EsdsBox"},
                {"stts", "SttsBox"}, {"stss", "StssBox"}, {"stsc", "StscBox"}, {"stsz", "StszBox"},
                {"stz2", "Stz2Box"}, {"stco", "StcoBox"}, {"co64", "Co64Box"}};
        for (String[] t : types) {
            try {
                // Each name is resolved as a nested class of BoxParser by reflection. A name with
                // no such class fails class initialization with IllegalStateException, so every
                // later use of BoxParser fails too.
                boxTypes.put(Class.forName(BoxParser.class.getName() + "$" + t[1]).asSubclass(Box.class),
                        t[0].getBytes(StandardCharsets.US_ASCII));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * No instances; every entry point is static.
     */
    private BoxParser() {
    }

    /**
     * Parses the box whose header was just read: the chain's position is at its body, which must
     * be buffered in full. The chain is left at the box's end.
     */
    @NonNull
    public static Box parse(@NonNull ByteBufferChain chain, long size, @NonNull byte[] type,
                            @NonNull byte[] extendedType, int headerSize, @Nullable Logger logger)
            throws BoxParseException {
        // Example: a 16-byte box with an 8-byte header has an 8-byte body. A negative body, or one
        // that runs past the chain's limit, is rejected before any bytes are consumed.
        long bodySize = size - headerSize;
        if (bodySize < 0 || chain.position + bodySize > chain.limit) {
            throw new BoxParseException("box " + new String(type, StandardCharsets.US_ASCII) + " is not buffered");
        }
        // The body is copied into its own array so the box reads from a standalone buffer starting
        // at position 0, which the absolute offsets in the read methods rely on.
        byte[] body = new byte[(int) bodySize];
        chain.readFully(body);
        return parseBody(type, ByteBuffer.wrap(body));
    }

    static Box parseBody(byte[] type, ByteBuffer body) throws BoxParseException {
        // A linear scan that compares the arrays by content, since byte arrays would otherwise
        // compare by identity.
        for (Map.Entry<Class<? extends Box>, byte[]> t : boxTypes.entrySet()) {
            if (Arrays.equals(t.getValue(), type)) {
                try {
                    // Each box class needs a no-argument constructor. Reflection errors and any
                    // runtime exception from read, such as BufferUnderflowException on a short
                    // body, become BoxParseException.
                    Box box = t.getKey().getDeclaredConstructor().newInstance();
                    box.read(body);
                    return box;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new BoxParseException("box " + new String(type, StandardCharsets.US_ASCII) + ": " + e);
                }
            }
        }
        // Unknown types yield a plain Box with no children; its body is ignored, and the caller
        // has already moved past it.
        return new Box();
    }

    /** Reads the boxes that fill the rest of body into parent's children. */
    static void readChildren(ByteBuffer body, Box parent) throws BoxParseException {
        // Fewer than 8 remaining bytes cannot hold a size and a type, so such trailing bytes are
        // skipped silently.
        while (body.remaining() >= 8) {
            int start = body.position();
            long size = body.getInt() & 0xffffffffL;
            byte[] type = new byte[4];
            body.get(type);
            // Size 1 means a 64-bit size follows the type; size 0 means the box runs to the end of
            // the enclosing body.
            if (size == 1) {
                size = body.getLong();
            } else if (size == 0) {
                size = body.limit() - start;
            }
            // A uuid box carries a 16-byte extended type after its header, which is skipped, not
            // kept.
            if (Arrays.equals(type, Box.UUID_TYPE)) {
                body.position(body.position() + 16);
            }
            // The header is 8 bytes, 16 with a large size, and 16 more for uuid.
            int headerSize = body.position() - start;
            // Rejects a size smaller than its own header or one that reaches past the parent's
            // body.
            if (size < headerSize || start + size > body.limit()) {
                throw new BoxParseException("child box size " + size);
            }
            // The slice starts right after the header, so the child reads from position 0 of its
            // own body; the limit cuts it to the body's length.
            ByteBuffer child = body.slice();
            child.limit((int) size - headerSize);
            parent.children.add(parseBody(type, child));
            // The parent moves on by the declared size, whatever the child consumed. Example: a
            // child at 0 with size 24 and an 8-byte header gets a 16-byte body, and the next
            // header is read at 24.
            body.position((int) (start + size));
        }
    }

    public static class Box {
        public static final byte[] UUID_TYPE = "uuid".getBytes(StandardCharsets.US_ASCII);
        @NonNull public final ArrayList<Box> children = new ArrayList<>();

        /**
         * The default for unknown and leaf types reads nothing.
         */
        void read(ByteBuffer body) throws BoxParseException {
        }
    }

    /** A box made only of child boxes. */
    public static class ContainerBox extends Box {
        @Override
        void read(ByteBuffer body) throws BoxParseException {
            // The whole body is child boxes, read from its start.
            readChildren(body, this);
        }
    }

    public static final class MovieBox extends ContainerBox {
    }

    public static final class TrackBox extends ContainerBox {
    }

    public static final class MediaBox extends ContainerBox {
    }

    public static final class MediaInfoBox extends ContainerBox {
    }

    public static final class SampleTableBox extends ContainerBox {
    }

    /** mvhd and mdhd: the timescale (units per second) and the duration in it. */
    public static class TimedHeaderBox extends Box {
        public long timescale;
        public long duration;

        @Override
        void read(ByteBuffer body) {
            // After the version byte, the 3 flag bytes and the creation and modification times are
            // skipped. The times are 32-bit in version 0, so 11 bytes go and timescale sits at
            // offset 12; in version 1 they are 64-bit, 19 bytes go and timescale sits at offset
            // 20.
            int version = body.get();
            body.position(body.position() + 3 + (version == 1 ? 16 : 8));
            // Masked so it reads as unsigned; a version 0 duration is widened the same way.
            timescale = body.getInt() & 0xffffffffL;
            duration = version == 1 ? body.getLong() : body.getInt() & 0xffffffffL;
        }
    }

    public static final class MovieHeaderBox extends TimedHeaderBox {
    }

    public static final class MediaHeaderBox extends TimedHeaderBox {
    }

    public static final class HandlerBox extends Box {
        public final byte[] handlerType = new byte[4];

        @Override
        void read(ByteBuffer body) {
            // An absolute offset: skips 4 bytes of version and flags and 4 more before the handler
            // type, which is kept as its raw four bytes.
            body.position(8);
            body.get(handlerType);
        }
    }

    public static final class SampleDescriptionBox extends Box {
        @Override
        void read(ByteBuffer body) throws BoxParseException {
            // Skips version, flags and the entry count; the entries are then read as child boxes
            // until the body ends, so the count itself is not checked.
            body.position(8);
            readChildren(body, this);
        }
    }

    public static class VisualSampleEntry extends Box {
        public int width;
        public int height;

        @Override
        void read(ByteBuffer body) throws BoxParseException {
            // Absolute offsets into the sample entry: width and height are unsigned 16-bit values
            // at 24 and 26, and the fixed fields end at 78, where child boxes such as avcC begin.
            width = body.getShort(24) & 0xffff;
            height = body.getShort(26) & 0xffff;
            body.position(78);
            readChildren(body, this);
        }
    }

    public static final class AvcSampleEntry extends VisualSampleEntry {
    }

    /** avcC: profile, level and the parameter sets (SPS and PPS) without start codes. */
    public static final class AvcConfigurationBox extends Box {
        public int profile;
        public int level;
        public byte[][] sps;
        public byte[][] pps;

        @Override
        void read(ByteBuffer body) {
            // Skips the configuration version byte, reads the profile, skips the compatibility
            // byte, reads the level and skips the length-size byte.
            body.get();
            profile = body.get() & 0xff;
            body.get();
            level = body.get() & 0xff;
            body.get();
            // Only the low 5 bits of the SPS count byte hold the count; the PPS count uses the
            // whole byte.
            sps = readSets(body, body.get() & 0x1f);
            pps = readSets(body, body.get() & 0xff);
        }

        private static byte[][] readSets(ByteBuffer body, int count) {
            byte[][] sets = new byte[count][];
            for (int i = 0; i < count; i++) {
                // Each set is a 16-bit unsigned length followed by that many bytes.
                sets[i] = new byte[body.getShort() & 0xffff];
                body.get(sets[i]);
            }
            return sets;
        }
    }

    public static class AudioSampleEntry extends Box {
        public int channelCount;
        public int sampleRate;

        @Override
        void read(ByteBuffer body) throws BoxParseException {
            // The channel count is an unsigned 16-bit value at offset 16. The rate at 24 is 16.16
            // fixed point, so the unsigned shift keeps its integer part; for example, 0xAC440000
            // becomes 44100. Children start at 28, after the fixed fields.
            channelCount = body.getShort(16) & 0xffff;
            sampleRate = (body.getInt(24) >>> 16);
            body.position(28);
            readChildren(body, this);
        }
    }

    public static final class Mp4aSampleEntry extends AudioSampleEntry {
    }

    /** esds: the ES descriptor with its decoder config and decoder-specific info. */
    public static final class EsdsBox extends Box {
        public Descriptor descriptor;

        @Override
        void read(ByteBuffer body) {
            // Skips the 4 bytes of version and flags before the first descriptor.
            body.position(4);
            descriptor = Descriptor.read(body);
        }

        public static class Descriptor {
            public final ArrayList<Descriptor> children = new ArrayList<>();

            static Descriptor read(ByteBuffer in) {
                // The size uses 7 bits per byte, and a set top bit marks that another byte
                // follows; the bytes 0x80 0x80 0x80 0x22 give 34.
                int tag = in.get() & 0xff;
                int size = 0;
                int b;
                do {
                    b = in.get() & 0xff;
                    size = (size << 7) | (b & 0x7f);
                } while ((b & 0x80) != 0);
                // The descriptor's body is sliced off and the outer buffer is moved past it, so
                // the outer position lands on the next descriptor whatever is read inside.
                ByteBuffer body = in.slice();
                body.limit(size);
                in.position(in.position() + size);
                Descriptor d;
                // Tag 3: after a 2-byte stream id and the flags byte, the optional dependency id,
                // URL (a length byte plus its text) and OCR id are skipped as the flags say,
                // leaving the nested descriptors.
                if (tag == 3) {
                    d = new Descriptor();
                    int flags = body.get(2) & 0xff;
                    body.position(3 + ((flags & 0x80) != 0 ? 2 : 0));
                    if ((flags & 0x40) != 0) {
                        body.position(body.position() + 1 + (body.get(body.position()) & 0xff));
                    }
                    if ((flags & 0x20) != 0) {
                        body.position(body.position() + 2);
                    }
                } else if (tag == 4) {
                    d = new DecoderConfigDescriptor();
                    // Tag 4: 13 fixed bytes (object type, stream type, buffer size, maximum and
                    // average bitrate) come before the nested descriptors.
                    body.position(13);
                } else if (tag == 5) {
                    // Tag 5: the decoder-specific info, kept raw and with no children.
                    DecoderSpecificInfo info = new DecoderSpecificInfo();
                    info.data = new byte[size];
                    body.get(info.data);
                    return info;
                } else {
                    // Other tags become empty descriptors; their bodies were already skipped.
                    return new Descriptor();
                }
                // A nested descriptor needs at least a tag and one size byte, so the list ends
                // when fewer than 2 bytes are left.
                while (body.remaining() >= 2) {
                    d.children.add(read(body));
                }
                return d;
            }
        }

        public static final class DecoderConfigDescriptor extends Descriptor {
        }

        public static final class DecoderSpecificInfo extends Descriptor {
            public byte[] data;
        }
    }

    /** stts: runs of samples with the same duration. */
    public static final class SttsBox extends Box {
        public final ArrayList<Entry> entries = new ArrayList<>();

        @Override
        void read(ByteBuffer body) {
            // Each table box skips 4 bytes of version and flags and then reads a 32-bit entry
            // count; a count that outruns the body underflows and becomes BoxParseException.
            body.position(4);
            for (int i = body.getInt(); i > 0; i--) {
                entries.add(new Entry(body.getInt(), body.getInt()));
            }
        }

        public static class Entry {
            public final int sampleCount;
            public final int sampleDelta;

            public Entry(int sampleCount, int sampleDelta) {
                this.sampleCount = sampleCount;
                this.sampleDelta = sampleDelta;
            }
        }
    }

    /** stss: the 1-based numbers of the sync samples. */
    public static final class StssBox extends Box {
        public final ArrayList<Integer> sampleNumbers = new ArrayList<>();

        @Override
        void read(ByteBuffer body) {
            body.position(4);
            for (int i = body.getInt(); i > 0; i--) {
                sampleNumbers.add(body.getInt());
            }
        }
    }

    /** stsc: from firstChunk (1-based) on, each chunk holds samplesPerChunk samples. */
    public static final class StscBox extends Box {
        public final ArrayList<Entry> entries = new ArrayList<>();

        @Override
        void read(ByteBuffer body) {
            body.position(4);
            for (int i = body.getInt(); i > 0; i--) {
                entries.add(new Entry(body.getInt(), body.getInt()));
                // Each entry's sample description index is read and dropped.
                body.getInt();
            }
        }

        public static class Entry {
            public final int firstChunk;
            public final int samplesPerChunk;

            public Entry(int firstChunk, int samplesPerChunk) {
                this.firstChunk = firstChunk;
                this.samplesPerChunk = samplesPerChunk;
            }
        }
    }

    /** stsz: one size for all samples, or (sampleSize 0) a size per sample. */
    public static final class StszBox extends Box {
        public int sampleSize;
        public int sampleCount;
        @Nullable public int[] entrySizes;

        @Override
        void read(ByteBuffer body) {
            body.position(4);
            sampleSize = body.getInt();
            sampleCount = body.getInt();
            // Per-sample sizes exist only when sampleSize is 0; otherwise entrySizes stays null.
            if (sampleSize == 0) {
                // Checks the count against the remaining body before allocating, so an oversized
                // count throws instead of allocating a huge array.
                if (sampleCount > body.remaining() / 4) {
                    throw new BufferUnderflowException();
                }
                entrySizes = new int[sampleCount];
                for (int i = 0; i < sampleCount; i++) {
                    entrySizes[i] = body.getInt();
                }
            }
        }
    }

    /** stz2: compact sample sizes of 4, 8 or 16 bits. */
    public static final class Stz2Box extends Box {
        public int[] entrySizes;

        @Override
        void read(ByteBuffer body) {
            // Skips version, flags and 3 reserved bytes to reach the field size byte.
            body.position(7);
            int fieldSize = body.get();
            int count = body.getInt();
            // Two 4-bit sizes share a byte, so this is the loosest bound for any field size; each
            // read still underflows if the body is short.
            if (count > body.remaining() * 2) {
                throw new BufferUnderflowException();
            }
            entrySizes = new int[count];
            for (int i = 0; i < entrySizes.length; i++) {
                if (fieldSize == 4) {
                    // For 4-bit sizes, the even entry takes the high nibble and the odd one the
                    // low nibble, and the byte is consumed only after the odd one; for example,
                    // the byte 0x3A gives 3 and then 10.
                    int b = body.get(body.position()) & 0xff;
                    entrySizes[i] = i % 2 == 0 ? b >> 4 : b & 0xf;
                    if (i % 2 == 1) {
                        body.get();
                    }
                } else {
                    // Any field size other than 4 or 8 is read as 16 bits.
                    entrySizes[i] = fieldSize == 8 ? body.get() & 0xff : body.getShort() & 0xffff;
                }
            }
        }
    }

    /** stco: 32-bit file offsets of the chunks. */
    public static final class StcoBox extends Box {
        public final ArrayList<Integer> chunkOffsets = new ArrayList<>();

        @Override
        void read(ByteBuffer body) {
            body.position(4);
            for (int i = body.getInt(); i > 0; i--) {
                chunkOffsets.add(body.getInt());
            }
        }
    }

    /** co64: 64-bit file offsets of the chunks. */
    public static final class Co64Box extends Box {
        public final ArrayList<Long> chunkOffsets = new ArrayList<>();

        @Override
        void read(ByteBuffer body) {
            body.position(4);
            for (int i = body.getInt(); i > 0; i--) {
                chunkOffsets.add(body.getLong());
            }
        }
    }

    /** A box that is not buffered in full, or whose body does not match its type. */
    public static final class BoxParseException extends Exception {
        public BoxParseException(String message) {
            super(message);
        }
    }

    /**
     * The state of reading top-level box headers across downloaded blocks: state 1 size, 2 type,
     * 3 large size, 4 extended type, 5 body.
     */
    public static final class BoxReader {
        @NonNull public final ByteBufferChain chain;
        @Nullable public final Logger logger;
        /**
         * Starts at state 1, reading a size; the fields below hold what the header states have
         * read so far.
         */
        public int state = 1;
        public long headerSize;
        public long size;
        @NonNull public final byte[] type = new byte[4];
        @NonNull public final byte[] extendedType = new byte[16];
        /**
         * Null until a movie box is stored here.
         */
        @Nullable public MovieBox movieBox;

        public BoxReader(@NonNull ByteBufferChain chain, @Nullable Logger logger) {
            this.chain = chain;
            this.logger = logger;
        }
    }
}
