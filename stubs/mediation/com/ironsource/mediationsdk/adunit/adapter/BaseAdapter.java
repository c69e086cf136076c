// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// the network-level part of a custom adapter.
package com.ironsource.mediationsdk.adunit.adapter;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

public abstract class BaseAdapter {
    public abstract String getAdapterVersion();

    public abstract String getNetworkSDKVersion();

    public abstract void init(AdData adData, Context context, NetworkInitializationListener listener);

    public void setAdapterDebug(boolean enabled) {
    }
}
