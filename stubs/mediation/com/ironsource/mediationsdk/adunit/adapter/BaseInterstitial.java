// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// one ad unit of a custom adapter, built by class name with its NetworkSettings.
package com.ironsource.mediationsdk.adunit.adapter;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class BaseInterstitial<T extends BaseAdapter> {
    private final NetworkSettings networkSettings;
    private T networkAdapter;

    public BaseInterstitial(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    public T getNetworkAdapter() {
        return networkAdapter;
    }

    public void setNetworkAdapter(T networkAdapter) {
        this.networkAdapter = networkAdapter;
    }

    public abstract boolean isAdAvailable(AdData adData);

    public abstract void loadAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract void showAd(AdData adData, InterstitialAdListener listener);
}
