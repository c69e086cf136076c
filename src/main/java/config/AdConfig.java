package config;

/** The app's ad settings sent with an ad check. */
public final class AdConfig {
    public final String appId;
    public final boolean isTest;

    public AdConfig(String appId, boolean isTest) {
        this.appId = appId;
        this.isTest = isTest;
    }
}
