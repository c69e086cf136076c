package config;

/** OMID settings: whether OMID is on and where its script comes from. */
public final class OmidConfig {
    public final boolean enabled;
    public final String jsUrl;

    public OmidConfig(boolean enabled, String jsUrl) {
        this.enabled = enabled;
        this.jsUrl = jsUrl;
    }
}
