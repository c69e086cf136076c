package app.movie.handler;

import java.util.ArrayList;
import java.util.Iterator;

import core.Logger;

public class TrackReader {
    public final Logger reader;
    public int readPosition = 0;
    public int readIndex = 0;
    public boolean finished = false;
    public DebugMetadata.TrakBox trackBox;

    public DebugMetadata.MdiaBox mediaBox;

    public TrackReader.SampleTable sampleTable;

    public TrackReader.SampleTable secondSampleTable;

    public BufferRead chunkTable;
    public int sampleCount;

    public ChunkBuffers chunkBuffers;

    public TrackReader(Logger reader) {
        this.reader = reader;
    }

    public static DebugMetadata.Box findChild(DebugMetadata.Box box, Class<?> name) {
        Iterator iterator = box.children.iterator();

        while (iterator.hasNext()) {
            DebugMetadata.Box child = (DebugMetadata.Box) iterator.next();
            if (name.isInstance(child)) {
                return child;
            }
        }

        return null;
    }

    public static final class SampleTable {
        public final Logger reader;
        public final DebugMetadata.StscBox stsBox;
        public final DebugMetadata.StszBox sizeBox;
        public final DebugMetadata.Stz2Box chunkBox;
        public final DebugMetadata.Co64Box syncBox;
        public final DebugMetadata.StcoBox timeToSampleBox;
        public final long timescale;
        public final long[] syncSamples;
        public final int sampleCount;
        public final int[] sampleChunks;
        public final long[] sampleOffsets;

        public SampleTable(long timescale, DebugMetadata.StblBox moov, Logger reader) {
            this.reader = reader;
            this.timescale = timescale;
            this.stsBox = (DebugMetadata.StscBox) findChild(moov, DebugMetadata.StscBox.class);
            this.sizeBox = (DebugMetadata.StszBox) findChild(moov, DebugMetadata.StszBox.class);
            this.chunkBox = (DebugMetadata.Stz2Box) findChild(moov, DebugMetadata.Stz2Box.class);
            DebugMetadata.StssBox syncSampleBox = (DebugMetadata.StssBox) findChild(moov, DebugMetadata.StssBox.class);
            this.timeToSampleBox = (DebugMetadata.StcoBox) findChild(moov, DebugMetadata.StcoBox.class);
            this.syncBox = (DebugMetadata.Co64Box) findChild(moov, DebugMetadata.Co64Box.class);
            int count;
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
                if (remainingInChunk <= 0 && this.stsBox != null) {
                    if (this.stsBox.entries.size() > entryIndex && ((DebugMetadata.StscBox.Entry) this.stsBox.entries.get(entryIndex)).firstChunk <= chunk + 2) {
                        DebugMetadata.StscBox.Entry entry = (DebugMetadata.StscBox.Entry) this.stsBox.entries.get(entryIndex);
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

            DebugMetadata.SttsBox timeBox = (DebugMetadata.SttsBox) findChild(moov, DebugMetadata.SttsBox.class);
            this.sampleOffsets = new long[this.sampleCount];
            if (timeBox != null) {
                long time = 0L;
                int sample = 0;
                Iterator iterator = timeBox.entries.iterator();

                while (iterator.hasNext()) {
                    DebugMetadata.SttsBox.Entry stts = (DebugMetadata.SttsBox.Entry) iterator.next();

                    for (int i = 0; i < stts.sampleCount && sample < this.sampleCount; ++i) {
                        this.sampleOffsets[sample] = 1000000L * time / this.timescale;
                        time += (long) stts.sampleDelta;
                        ++sample;
                    }
                }
            }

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
        public final int isSyncSample(int index) {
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
                if (high == 0 || target < syncSamples[0]) {
                    found = -1;
                } else {
                    found = high - 1;
                    if (target < syncSamples[found]) {
                        found = high / 2;
                        int low = 0;
                        while (true) {
                            long value = syncSamples[found];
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

        public final int presentationTime(int index) {
            if (index < 0 || index >= this.sampleChunks.length) {
                return -1;
            }
            int chunk = this.sampleChunks[index];

            int offsetInChunk = 0;

            for (int i = index - 1; i >= 0 && this.sampleChunks[i] == chunk; --i) {
                offsetInChunk += this.sampleSize(i);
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
            return ((Long) this.syncBox.chunkOffsets.get(chunk)).intValue() + offsetInChunk;
        }

        public final int sampleSize(int index) {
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
