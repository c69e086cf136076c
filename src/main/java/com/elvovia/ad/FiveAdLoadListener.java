/*
 * Callbacks for the outcome of an ad load, each passing the ad unit it concerns.
 */
package com.elvovia.ad;

import ad.view.FiveAdErrorCode;

public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface fiveAdInterface);

    void onFiveAdLoadError(FiveAdInterface fiveAdInterface, FiveAdErrorCode errorCode);
}
