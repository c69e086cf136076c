package config;

/** Viewability settings of a session: the share of the ad that must be on screen and for how long. */
public final class SessionConfig {
    public final double viewableRatio;
    public final long viewableMs;

    public SessionConfig(double viewableRatio, long viewableMs) {
        this.viewableRatio = viewableRatio;
        this.viewableMs = viewableMs;
    }
}
