package ad.view;

import config.AdConfig;
import config.OmidConfig;
import config.SessionConfig;
import model.RequestConfig;

/** The SDK's settings. */
public final class AdSdkConfig {
    /**
     * The setting of the ad servers' address (the ad server and the mediation's configuration): a
     * system property, so a launcher or a test can point the app at its stand-in.
     */
    public static final String SERVER_PROPERTY = "kifutown.adserver";

    /** The ad server's base URL, read once, when the SDK first asks for an ad. */
    public static String serverUrl() {
        return Server.URL;
    }

    private static final class Server {
        static final String URL = System.getProperty(SERVER_PROPERTY);
    }

    public final RequestConfig requestConfig;
    public final AdConfig adConfig;
    // An ad counts as viewed once at least half of it has been on screen for one second.
    public final SessionConfig sessionConfig = new SessionConfig(0.5, 1000L);
    public final OmidConfig omidConfig = null;

    public AdSdkConfig(String appId, boolean isTest) {
        this.requestConfig = new RequestConfig(appId);
        this.adConfig = new AdConfig(appId, isTest);
    }
}
