package app.movie.handler;

import java.nio.ByteBuffer;

/** The AVC track's format read from its sample entry: size, SPS (csd0), PPS (csd1), profile, level. */
public final class VideoFormat {
    public final int width;
    public final int height;
    public final ByteBuffer csd0;
    public final ByteBuffer csd1;
    public final int profile;
    public final int level;

    public VideoFormat(int width, int height, ByteBuffer csd0, ByteBuffer csd1, int profile, int level) {
        this.width = width;
        this.height = height;
        this.csd0 = csd0;
        this.csd1 = csd1;
        this.profile = profile;
        this.level = level;
    }
}
