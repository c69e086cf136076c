package app.movie.handler;

/**
 * The parents the sample-table box classes are declared on (ChunkOffsetBox, CompositionOffsetBox,
 * SampleSizeBox, SampleToChunkBox, SyncSampleBox, TimeToSampleBox), one Entry each; BoxParser reads
 * those boxes itself.
 */
public final class DebugMetadata {
    private DebugMetadata() {
    }

    public static final class ChunkTableBox { public static class Entry { } }

    public static final class StscBox { public static class Entry { } }

    public static final class CompositionBox { public static class Entry { } }

    public static final class SttsBox { public static class Entry { } }

    public static final class SampleGroupBox { public static class Entry { } }

    public static final class TimingBox { public static class Entry { } }
}
