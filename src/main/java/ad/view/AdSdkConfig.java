package ad.view;

import config.AdConfig;
import config.OmidConfig;
import config.SessionConfig;
import model.RequestConfig;

/** The SDK's settings. serverUrl, the ad server's base URL, is set once at the app's start. */
public final class AdSdkConfig {
    public static volatile String serverUrl = null;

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
