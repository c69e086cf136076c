/*
 * Callbacks for the events of a shown ad's view: errors, clicks, close, playback changes and
 * impression. Each passes the ad unit it concerns, so one listener can tell several units apart.
 */
package com.elvovia.ad;

import ad.view.FiveAdErrorCode;

public interface FiveAdViewEventListener {
    void onFiveAdViewError(FiveAdInterface fiveAdInterface, FiveAdErrorCode errorCode);

    void onFiveAdClick(FiveAdInterface fiveAdInterface);

    void onFiveAdClose(FiveAdInterface fiveAdInterface);

    void onFiveAdStart(FiveAdInterface fiveAdInterface);

    void onFiveAdPause(FiveAdInterface fiveAdInterface);

    void onFiveAdResume(FiveAdInterface fiveAdInterface);

    void onFiveAdViewThrough(FiveAdInterface fiveAdInterface);

    void onFiveAdReplay(FiveAdInterface fiveAdInterface);

    void onFiveAdImpression(FiveAdInterface fiveAdInterface);

    void onFiveAdStall(FiveAdInterface fiveAdInterface);

    void onFiveAdRecover(FiveAdInterface fiveAdInterface);
}
