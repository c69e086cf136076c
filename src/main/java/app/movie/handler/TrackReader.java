/*
 * Turns a parsed sample-table box into per-sample lookups. SampleTable finds its child boxes with
 * findChild, then precomputes each sample's 0-based chunk, a microsecond timestamp and the 1-based
 * sync sample numbers. flagsOf, offsetOf and sizeOf answer queries from those arrays and boxes,
 * and offsetOf uses sizeOf to add the sizes of earlier samples in the same chunk to that chunk's
 * offset. TrackReader itself holds a logger and public parse state.
 */
package app.movie.handler;

import java.util.ArrayList;
import java.util.Iterator;

import core.Logger;

/**
 * Every field except logger is public and mutable, starting at 0, false or null.
 */
public class TrackReader {
    public final Logger logger;
    public int videoIndex = 0;
    public int audioIndex = 0;
    public boolean headerParsed = false;
    public BoxParser.BoxReader boxReader;
    public BoxParser.MovieBox movieBox;
    public int durationMs;
    public BoxParser.TrackBox trackBox;

    public BoxParser.MediaBox mediaBox;

    public TrackReader.SampleTable videoSamples;

    public TrackReader.SampleTable audioSamples;

    public BufferRead chunkTable;
    public int sampleCount;

    public ChunkBuffers chunkBuffers;

    public TrackReader(Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns the first child that is an instance of the class, subclasses included, or null when
     * none matches.
     */
    public static BoxParser.Box findChild(BoxParser.Box box, Class<?> name) {
        Iterator iterator = box.children.iterator();

        while (iterator.hasNext()) {
            BoxParser.Box child = (BoxParser.Box) iterator.next();
            if (name.isInstance(child)) {
                return child;
            }
        }

        return null;
    }

    public static final class SampleTable {
        public final Logger reader;
        public final BoxParser.StscBox stsBox;
        public final BoxParser.StszBox sizeBox;
        public final BoxParser.Stz2Box chunkBox;
        public final BoxParser.Co64Box syncBox;
        public final BoxParser.StcoBox timeToSampleBox;
        public final long timescale;
        public final long[] syncSamples;
        public final int sampleCount;
        public final int[] sampleChunks;
        public final long[] timestamps;

        public SampleTable(long timescale, BoxParser.SampleTableBox moov, Logger reader) {
            this.reader = reader;
            this.timescale = timescale;
            this.stsBox = (BoxParser.StscBox) findChild(moov, BoxParser.StscBox.class);
            this.sizeBox = (BoxParser.StszBox) findChild(moov, BoxParser.StszBox.class);
            this.chunkBox = (BoxParser.Stz2Box) findChild(moov, BoxParser.Stz2Box.class);
            BoxParser.StssBox syncSampleBox = (BoxParser.StssBox) findChild(moov, BoxParser.StssBox.class);
            this.timeToSampleBox = (BoxParser.StcoBox) findChild(moov, BoxParser.StcoBox.class);
            this.syncBox = (BoxParser.Co64Box) findChild(moov, BoxParser.Co64Box.class);
            int count;
            // Count comes from StszBox, clamped at 0, else from Stz2Box's entrySizes length, else
            // 0, which leaves every array empty.
            if (this.sizeBox != null) {
                count = Math.max(0, this.sizeBox.sampleCount);
            } else if (this.chunkBox != null) {
                count = this.chunkBox.entrySizes.length;
            } else {
                count = 0;
            }

            this.sampleCount = count;

            // Maps every sample to its zero-based chunk using the sample-to-chunk entries.
            this.sampleChunks = new int[this.sampleCount];
            int remainingInChunk = 0;
            int entryIndex = 0;
            int chunk = 0;
            int samplesPerChunk = 0;
            for (int sample = 0; sample < this.sampleCount; ++sample) {
                // Without a StscBox this never runs, so every sample maps to chunk 0.
                if (remainingInChunk <= 0 && this.stsBox != null) {
                    // An entry applies once its 1-based firstChunk is at most chunk + 2, the next
                    // 0-based chunk. E.g. entries (firstChunk 1, 2 per chunk) and (firstChunk 3, 1
                    // per chunk) map five samples to chunks 0, 0, 1, 1, 2: chunk 1 reuses 2 per
                    // chunk because the second entry is not yet due.
                    if (this.stsBox.entries.size() > entryIndex && ((BoxParser.StscBox.Entry) this.stsBox.entries.get(entryIndex)).firstChunk <= chunk + 2) {
                        BoxParser.StscBox.Entry entry = (BoxParser.StscBox.Entry) this.stsBox.entries.get(entryIndex);
                        // A firstChunk of 0 gives chunk -1, which offsetOf returns as -1.
                        chunk = entry.firstChunk - 1;
                        remainingInChunk = entry.samplesPerChunk;
                        ++entryIndex;
                        samplesPerChunk = remainingInChunk;
                    } else {
                        ++chunk;
                        remainingInChunk = samplesPerChunk;
                    }
                }

                this.sampleChunks[sample] = chunk;
                --remainingInChunk;
            }

            BoxParser.SttsBox timeBox = (BoxParser.SttsBox) findChild(moov, BoxParser.SttsBox.class);
            this.timestamps = new long[this.sampleCount];
            // Samples the SttsBox entries do not reach keep timestamp 0, and entry samples past
            // sampleCount are ignored.
            if (timeBox != null) {
                long time = 0L;
                int sample = 0;
                Iterator iterator = timeBox.entries.iterator();

                while (iterator.hasNext()) {
                    BoxParser.SttsBox.Entry stts = (BoxParser.SttsBox.Entry) iterator.next();

                    for (int i = 0; i < stts.sampleCount && sample < this.sampleCount; ++i) {
                        // Truncating conversion to microseconds: with timescale 30000 and delta
                        // 1001, sample 1 gets 1000000 * 1001 / 30000 = 33366; a timescale of 0
                        // throws ArithmeticException.
                        this.timestamps[sample] = 1000000L * time / this.timescale;
                        time += (long) stts.sampleDelta;
                        ++sample;
                    }
                }
            }

            // With no StssBox the array stays null, which flagsOf treats as every sample being a
            // sync sample.
            if (syncSampleBox != null) {
                ArrayList syncOutput = syncSampleBox.sampleNumbers;
                int syncCount = syncOutput.size();

                this.syncSamples = new long[syncCount];
                for (int i = 0; i < syncCount; ++i) {
                    this.syncSamples[i] = ((Integer) syncOutput.get(i)).intValue();
                }
            } else {
                this.syncSamples = null;
            }

        }

        // Bit 0 marks a sync sample, bit 2 the last sample.
        public final int flagsOf(int index) {
            // 1-based to match syncSamples; every index from sampleCount - 1 up gets the
            // last-sample bit.
            int sampleNumber = index + 1;
            int flags;
            if (sampleNumber >= this.sampleCount) {
                flags = 4;
            } else {
                flags = 0;
            }

            long[] syncSamples = this.syncSamples;
            if (syncSamples != null) {
                long target = sampleNumber;
                int high = syncSamples.length;
                int found;
                // found becomes the position of the largest sync number not above target, or -1
                // when target precedes all; the search needs syncSamples in ascending order.
                if (high == 0 || target < syncSamples[0]) {
                    found = -1;
                } else {
                    found = high - 1;
                    if (target < syncSamples[found]) {
                        found = high / 2;
                        int low = 0;
                        while (true) {
                            long value = syncSamples[found];
                            // E.g. syncSamples {1, 31, 61}: index 30 gives target 31, found starts
                            // at 1 and matches, so bit 0 is set; index 29 gives target 30, found
                            // moves to 0, and 1 != 30 leaves bit 0 clear.
                            if (value <= target && target < syncSamples[found + 1]) {
                                break;
                            }
                            if (target < value) {
                                high = found;
                            } else {
                                low = found;
                            }
                            found = (high - low) / 2 + low;
                        }
                    }
                }

                if (found < 0 || syncSamples[found] != target) {
                    return flags;
                }
            }

            return flags | 1;
        }

        /**
         * Returns an int file offset, or -1 for an index outside sampleChunks, chunk -1 or a chunk
         * past the offset list. E.g. chunk offset 1000 plus earlier samples of 200 and 300 in that
         * chunk gives 1500.
         */
        public final int offsetOf(int index) {
            if (index < 0 || index >= this.sampleChunks.length) {
                return -1;
            }
            int chunk = this.sampleChunks[index];

            int offsetInChunk = 0;

            // Walks back only while the chunk matches, which works because the mapping loop gives
            // each chunk a contiguous run of samples.
            for (int i = index - 1; i >= 0 && this.sampleChunks[i] == chunk; --i) {
                offsetInChunk += this.sizeOf(i);
            }

            if (chunk == -1) {
                return -1;
            }

            if (this.timeToSampleBox != null) {
                if (this.timeToSampleBox.chunkOffsets.size() <= chunk) {
                    return -1;
                }
                return ((Integer) this.timeToSampleBox.chunkOffsets.get(chunk)).intValue() + offsetInChunk;
            }

            if (this.syncBox.chunkOffsets.size() <= chunk) {
                return -1;
            }
            // Reached only without a StcoBox; Long offsets are narrowed with intValue, keeping
            // only the low 32 bits.
            return ((Long) this.syncBox.chunkOffsets.get(chunk)).intValue() + offsetInChunk;
        }

        /**
         * Returns -1 past StszBox's sampleCount or outside the size table; a nonzero sampleSize is
         * returned for every sample, and without a StszBox the Stz2Box sizes are used.
         */
        public final int sizeOf(int index) {
            if (this.sizeBox != null) {
                if (index >= this.sizeBox.sampleCount) {
                    return -1;
                }
                int fixedSize = this.sizeBox.sampleSize;
                if (fixedSize == 0) {
                    int[] entrySizes = this.sizeBox.entrySizes;
                    if (index < 0 || entrySizes == null || index >= entrySizes.length) {
                        return -1;
                    }
                    return entrySizes[index];
                }
                return fixedSize;
            }

            int[] sizes = this.chunkBox.entrySizes;
            if (index < 0 || index >= sizes.length) {
                return -1;
            }
            return sizes[index];
        }
    }
}
