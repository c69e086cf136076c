package app.customlayout;

/** The time range of a layout condition, in ms from the start of the ad; null ends are open. */
public final class ExceptionMapper {
    public final Long startMs;
    public final Long endMs;

    public ExceptionMapper(Long startMs, Long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public String toString() {
        return "TimeRange{" + startMs + ".." + endMs + '}';
    }
}
