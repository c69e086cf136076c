package x5;

/** media3's IllegalSeekPositionException: a start position outside the timeline. */
public final class l_2 extends IllegalStateException {
    public l_2() {
        super("Illegal seek position");
    }
}
