package core;

/** Maps a wire type code to the index the switches of the ad check and OMID code use. */
public final class AudioStateMapper {
    private AudioStateMapper() {
    }

    public static int map(int type) {
        return type;
    }
}
