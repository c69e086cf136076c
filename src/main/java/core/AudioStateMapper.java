package core;

/**
 * The SDK keeps its enum values as ints counted from 1; this gives the zero-based ordinal that the
 * switches and priority comparisons use.
 */
public final class AudioStateMapper {
    private AudioStateMapper() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
