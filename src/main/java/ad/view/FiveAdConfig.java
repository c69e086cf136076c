/*
 * Holds the app id and a test flag that stays false unless set.
 */
package ad.view;

/** The app's FiveAd settings. */
public final class FiveAdConfig {
    public final String appId;
    public boolean isTest = false;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
