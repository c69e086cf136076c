// Stand-in for com.applovin.mediation.MaxAd of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
