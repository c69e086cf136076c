// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// the events an ad unit of an adapter reports.
package com.ironsource.mediationsdk.adunit.adapter.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface AdapterAdListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);

    void onAdShowSuccess();

    void onAdStarted();

    void onAdEnded();

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();
}
